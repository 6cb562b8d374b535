/*
 * Draws a full-width, clickable card with a title, a description, an optional wrapping row of tag
 * chips and an optional icon badge on the right. Sizes, gaps and shapes come from
 * SeldaroDesignSystem tokens and colors from MaterialTheme, and tapping the card calls onClick.
 */
package com.seldaro.ui.component.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Must be called from a composition, because the default containerColor reads MaterialTheme when
 * the call is made; onClick comes last so callers can pass it as a trailing lambda.
 */
@Composable
fun FeatureCard(
    title: String,
    description: String,
    tags: List<String> = emptyList(),
    icon: ImageVector? = null,
    containerColor: Color = MaterialTheme.colorScheme.surfaceContainerLow,
    onClick: () -> Unit,
) {
    // The lg horizontal and xs vertical padding go on the modifier given to the card, while the
    // inner Row applies its own lg padding around the content.
    SeldaroElevatedCard(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = SeldaroDesignSystem.spacing.lg, vertical = SeldaroDesignSystem.spacing.xs),
        shape = SeldaroDesignSystem.shapes.large,
        colors = CardDefaults.elevatedCardColors(containerColor = containerColor),
    ) {
        Row(
            modifier = Modifier.padding(SeldaroDesignSystem.spacing.lg).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column whatever width the icon box leaves, so long text
            // wraps instead of squeezing the fixed-size icon.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
                Spacer(Modifier.height(SeldaroDesignSystem.spacing.xs))
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // With an empty tag list, both the spacer and the FlowRow are skipped, so no extra
                // gap is left under the description.
                if (tags.isNotEmpty()) {
                    Spacer(Modifier.height(SeldaroDesignSystem.spacing.sm))
                    // Chips that don't fit the width move to a new line, with an xs gap between
                    // chips and between lines.
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xs),
                        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xs),
                    ) {
                        // Each tag becomes a pill: clip comes before background so the fill takes
                        // the rounded shape, and padding comes after it so the space sits inside
                        // the colored area. Duplicate tags are drawn twice.
                        tags.forEach { tag ->
                            Text(
                                text = tag,
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.primary,
                                modifier = Modifier
                                    .clip(SeldaroDesignSystem.shapes.extraLarge)
                                    .background(MaterialTheme.colorScheme.primaryContainer)
                                    .padding(
                                        horizontal = SeldaroDesignSystem.spacing.sm,
                                        vertical = SeldaroDesignSystem.spacing.xs,
                                    ),
                            )
                        }
                    }
                }
            }
            // When icon is null the badge is left out and the column fills the whole row.
            if (icon != null) {
                Box(
                    modifier = Modifier
                        .padding(start = SeldaroDesignSystem.spacing.md)
                        .size(SeldaroDesignSystem.spacing.touchPlus)
                        .clip(SeldaroDesignSystem.shapes.large)
                        .background(MaterialTheme.colorScheme.primaryContainer),
                    contentAlignment = Alignment.Center,
                ) {
                    // The title serves as the icon's content description, and the icon sits
                    // centered in a touchPlus-sized box.
                    Icon(
                        imageVector = icon,
                        contentDescription = title,
                        modifier = Modifier.size(SeldaroDesignSystem.spacing.sectionGap),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            }
        }
    }
}
