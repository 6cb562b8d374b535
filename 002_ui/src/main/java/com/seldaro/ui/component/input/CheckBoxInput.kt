/*
 * Draws a full-width row holding a Material 3 checkbox and its label, where a tap anywhere on the
 * row asks onStateChange for the opposite of state. The row stores nothing itself, so the box only
 * changes once the caller passes the new value back in.
 */
package com.seldaro.ui.component.input

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun CheckBoxInput(
    label: String,
    state: Boolean,
    enabled: Boolean = true,
    onStateChange: (Boolean) -> Unit
) {
    // The click lambda is remembered against enabled, onStateChange and state, so it is rebuilt
    // whenever one changes; when disabled the row still takes taps but ignores them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SeldaroDesignSystem.spacing.huge)
            .clickable(
                onClick = remember(enabled, onStateChange, state) { { if (enabled) onStateChange(!state) } },
                role = Role.Checkbox
            )
            .padding(SeldaroDesignSystem.spacing.sm),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // With a null onCheckedChange the checkbox takes no taps of its own, leaving the row's
        // clickable as the single toggle.
        Checkbox(
            checked = state,
            onCheckedChange = null,
            enabled = enabled
        )
        Spacer(modifier = Modifier.width(SeldaroDesignSystem.spacing.sm))
        Text(text = label)
    }
}
