/*
 * Lays out a full-width section header with the title on the left and an optional tappable action
 * label pushed to the far end; colors and type come from MaterialTheme, spacing from
 * SeldaroDesignSystem.
 */
package com.seldaro.ui.component.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Section title row with an optional trailing action, shown only when both
 * the action label and its handler are given.
 */
@Composable
fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // The two padding calls add up, so the top inset is xs plus xl and the bottom is xs plus xs;
    // the caller's modifier sits outside both.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = SeldaroDesignSystem.spacing.lg, vertical = SeldaroDesignSystem.spacing.xs)
            .padding(top = SeldaroDesignSystem.spacing.xl, bottom = SeldaroDesignSystem.spacing.xs),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleMedium,
        )
        // If either value is null, only the title is drawn, so a label is never shown without a
        // handler.
        if (action != null && onAction != null) {
            // The weighted spacer takes the leftover width, so the action ends up at the end even
            // with Arrangement.Start.
            Spacer(Modifier.weight(1f))
            // Role.Button makes accessibility services announce the label as a button.
            Text(
                text = action,
                modifier = Modifier
                    .semantics { role = Role.Button }
                    .clickable(onClick = onAction),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
