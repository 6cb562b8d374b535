/*
 * Draws a rounded, surface-colored card with a header row and caller content below it. The header
 * shows a primary-tinted icon, a bold title and, only when a callback is given, a tappable "View
 * all" link pushed to the end edge. Spacing, shapes and colors come from SeldaroDesignSystem
 * tokens and the MaterialTheme color scheme and typography.
 */
package com.seldaro.ui.component.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Informational card: primary-tinted icon, title, optional "View all" action, and a
 * slot [content]. Fires [onViewAll] when provided.
 */
@Composable
fun InfoCard(
    icon: ImageVector,
    title: String,
    onViewAll: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Modifier order matters here: the first padding sits outside clip and background, so it acts
    // as a margin around the card. The last padding sits inside the painted area, so it spaces the
    // content from the rounded edges.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SeldaroDesignSystem.spacing.md,
                    vertical = SeldaroDesignSystem.spacing.xs,
                )
                .clip(SeldaroDesignSystem.shapes.medium)
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .padding(SeldaroDesignSystem.spacing.lg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title doubles as the icon's content description, so screen readers read the icon
            // with the same text.
            Icon(
                imageVector = icon,
                contentDescription = title,
                modifier = Modifier.size(SeldaroDesignSystem.spacing.xl),
                tint = MaterialTheme.colorScheme.primary,
            )
            Text(
                text = title,
                modifier = Modifier.padding(start = SeldaroDesignSystem.spacing.sm),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
            )
            // The weighted spacer takes all leftover row width, which pushes "View all" to the end
            // edge. When the link is absent, it only fills empty space.
            Spacer(modifier = Modifier.weight(1f))
            // With a null callback the link is not composed at all, so nothing in the header is
            // clickable.
            if (onViewAll != null) {
                // The role marks this text as a button for accessibility services, alongside the
                // click handler.
                Text(
                    modifier =
                        Modifier
                            .semantics { role = Role.Button }
                            .clickable(onClick = { onViewAll() }),
                    text = "View all",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.md))
        // The slot is emitted inside the Column, so several children stack vertically and align to
        // the start.
        content()
    }
}
