package com.seldaro.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

import com.seldaro.ui.component.image.SeldaroIcon
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Circular back button that wraps [SeldaroIcon] in a centered Box with the
 * onSurface color tint and a "Back" accessibility label.
 */
@Composable
fun DefaultBackArrow(onClick: (() -> Unit)? = null) {
    // Padding follows size, so the start inset comes out of the fixed size. Clip comes before
    // clickable so the press ripple stays circular.
    Box(
        modifier =
            Modifier
                .size(SeldaroDesignSystem.spacing.huge)
                .padding(start = SeldaroDesignSystem.spacing.sm)
                .clip(CircleShape)
                .semantics {
                    contentDescription = "Back"
                    // With a null onClick the button still takes taps, but a tap does nothing.
                    role = Role.Button
                }.clickable { onClick?.invoke() },
        contentAlignment = Alignment.Center,
    ) {
        // The remote icon is tinted onSurface so it follows the theme; the word shows while it cannot load.
        SeldaroIcon(
            "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/remote_icons%2Farrow_left.png?alt=media&token=YOUR_STORAGE_TOKEN",
            MaterialTheme.colorScheme.onSurface,
            errorText = "Back",
        )
    }
}
