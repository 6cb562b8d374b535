/*
 * Draws a full-width list row inside a themed Surface, laying out an optional leading slot, a
 * title and subtitle column, a supporting label and a trailing slot from left to right. The icon
 * overload wraps an ImageVector in a tinted Icon and passes it as the leading slot to the
 * slot-based version, so both share one layout. All spacing, shape, color, typography and
 * elevation values are read from SeldaroDesignSystem during composition. The isStandalone flag
 * switches between a rounded, shadowed card and a flat row with no shape or elevation.
 */
package com.seldaro.ui.component.premium

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Any null slot or string is left out entirely, so a row with only a title is just the weighted
 * text column inside the padded Surface.
 */
@Composable
fun PremiumListRow(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    supporting: String? = null,
    onClick: (() -> Unit)? = null,
    isStandalone: Boolean = true,
) {
    val spacing = SeldaroDesignSystem.spacing
    val shapes = SeldaroDesignSystem.shapes
    val colors = SeldaroDesignSystem.colors
    val typography = SeldaroDesignSystem.typography
    val elevation = SeldaroDesignSystem.elevation

    // fillMaxWidth and defaultMinSize keep the row at least spacing.rowHeight tall, but it can
    // grow when the title or subtitle wraps.
    Surface(
        modifier =
            modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = spacing.rowHeight)
                .then(
                    if (onClick != null) {
                        // The press modifier is chained only when a click handler exists.
                        Modifier.seldaroPress(onClick = onClick)
                    } else {
                        // The plain Modifier adds nothing to the chain, so a row without onClick
                        // gets no press handling.
                        Modifier
                    },
                ),
        shape = if (isStandalone) shapes.medium else shapes.none,
        color = SeldaroDesignSystem.colorScheme.surfaceContainerLowest,
        tonalElevation = if (isStandalone) elevation.e1 else elevation.e0,
        shadowElevation = if (isStandalone) elevation.e1 else elevation.e0,
    ) {
        Row(
            modifier =
                Modifier.padding(
                    horizontal = spacing.lg,
                    vertical = spacing.md,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (leading != null) {
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    leading()
                }
                // This gap is added only with a leading slot, so the title starts right at the
                // padding when there is none.
                Spacer(Modifier.width(spacing.md))
            }

            // weight(1f) gives this column all the width left after the other children are
            // measured, which pushes the supporting label and trailing slot to the right edge.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = title,
                    color = colors.textPrimary,
                    style = typography.bodyLarge,
                )
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = colors.textSecondary,
                        style = typography.bodySmall,
                    )
                }
            }

            if (supporting != null) {
                // The sm padding on both sides is the only space between the text column, this
                // label and the trailing slot.
                Text(
                    text = supporting,
                    modifier = Modifier.padding(horizontal = spacing.sm),
                    color = colors.textTertiary,
                    style = typography.labelSmall,
                )
            }

            // No spacer comes before the trailing slot, so without a supporting label it sits
            // directly against the text column.
            if (trailing != null) {
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    trailing()
                }
            }
        }
    }
}

@Composable
fun PremiumListRow(
    title: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    trailing: (@Composable () -> Unit)? = null,
    supporting: String? = null,
    onClick: (() -> Unit)? = null,
    isStandalone: Boolean = true,
) {
    val iconTokens = SeldaroDesignSystem.icons
    // contentDescription is null, so screen readers skip the icon, and only its width is fixed to
    // the md icon token.
    PremiumListRow(
        title = title,
        modifier = modifier,
        subtitle = subtitle,
        leading = {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.width(iconTokens.md),
                tint = SeldaroDesignSystem.colorScheme.primary,
            )
        },
        trailing = trailing,
        supporting = supporting,
        onClick = onClick,
        isStandalone = isStandalone,
    )
}
