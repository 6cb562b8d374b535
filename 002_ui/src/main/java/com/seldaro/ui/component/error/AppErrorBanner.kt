/*
 * Shows a full-width error strip that expands open when a non-empty message arrives and collapses
 * when the message becomes null or empty. The strip lays out an error icon, the message and a
 * close icon in one row, in the error-container colors. Tapping the close icon only calls the
 * caller's onDismiss. The banner keeps no state, so the caller must clear the message for the
 * strip to hide.
 */
package com.seldaro.ui.component.error

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * onDismiss defaults to a no-op, so without a handler the close icon does nothing visible.
 */
@Composable
fun AppErrorBanner(
    message: String?,
    onDismiss: () -> Unit = {}
) {
    AnimatedVisibility(
        visible = !message.isNullOrEmpty(),
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.errorContainer)
                .padding(
                    horizontal = SeldaroDesignSystem.spacing.lg,
                    vertical = SeldaroDesignSystem.spacing.sm
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.ErrorOutline,
                contentDescription = "Error",
                modifier = Modifier.size(SeldaroDesignSystem.spacing.lg),
                tint = MaterialTheme.colorScheme.onErrorContainer
            )
            Spacer(modifier = Modifier.width(SeldaroDesignSystem.spacing.sm))
            // During the exit animation the message may already be null, and the fallback to an
            // empty string keeps the Text valid while the row shrinks. A weight of 1f gives the
            // text the width left after both icons and spacers, so long messages wrap instead of
            // pushing the close icon out.
            Text(
                text = message ?: "",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(modifier = Modifier.width(SeldaroDesignSystem.spacing.sm))
            // Only this icon, sized to spacing.lg, is clickable, so the tap target matches the
            // icon's size rather than the whole row.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Dismiss",
                modifier = Modifier
                    .size(SeldaroDesignSystem.spacing.lg)
                    .clickable { onDismiss() },
                tint = MaterialTheme.colorScheme.onErrorContainer
            )
        }
    }
}
