package com.seldaro.ui.component.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroGradients
import com.seldaro.ui.theme.SeldaroTheme
import com.seldaro.ui.theme.tokens.PrimitiveTokens

/**
 * A hero/featured card.
 *
 * It uses [PrimitiveTokens.radius32] corners, [androidx.compose.material3.Surface.tonalElevation]
 * `e3`, the `hero` shadow elevation and — in [useGradientWash] mode — a brand wash seeded by the
 * live theme seed colour. Solid mode instead paints the flat `surfaceContainerLowest` surface.
 *
 * @param modifier Applied to the underlying [androidx.compose.material3.Surface].
 * @param useGradientWash When true (default) paints the brand wash; when false uses a
 *   flat `surfaceContainerLowest`.
 * @param onClick If non-null the card is touch-feedback clickable via [seldaroPress].
 * @param contentPadding `spacing.xxl` by default.
 * @param content The card content, laid out in an internal top-start aligned [Column].
 */
@Composable
fun PremiumHeroCard(
    modifier: Modifier = Modifier,
    useGradientWash: Boolean = true,
    onClick: (() -> Unit)? = null,
    contentPadding: Dp = SeldaroDesignSystem.spacing.xxl,
    content: @Composable ColumnScope.() -> Unit,
) {
    val shape = RoundedCornerShape(PrimitiveTokens.radius32)
    val elevation = SeldaroDesignSystem.elevation
    // Collected as state so the wash recomposes whenever the theme seed colour changes.
    val seedColor by SeldaroTheme.seedColor.collectAsState()
    // Read once and used both as the solid fill and as the wash's second colour.
    val surfaceContainerLowest = SeldaroDesignSystem.colorScheme.surfaceContainerLowest

    // In wash mode the Surface fill is transparent so the Box background shows through, while the
    // Surface still supplies the shape, shadow and tonal elevation. The press modifier is only
    // attached when onClick is non-null, so a card without a handler gets no touch feedback.
    Surface(
        modifier = modifier
            .then(
                if (onClick != null) Modifier.seldaroPress(onClick = onClick)
                else Modifier,
            ),
        shape = shape,
        color = if (useGradientWash) Color.Transparent else surfaceContainerLowest,
        tonalElevation = elevation.e3,
        shadowElevation = elevation.hero,
    ) {
        // Clipping with the same shape keeps the gradient wash inside the rounded corners.
        Box(
            modifier = Modifier
                .clip(shape)
                .then(
                    if (useGradientWash) {
                        Modifier.background(
                            brush = SeldaroGradients.heroBrandWash(seedColor, surfaceContainerLowest),
                        )
                    } else {
                        // Solid mode adds no background, leaving the Surface colour visible.
                        Modifier
                    },
                ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = content,
            )
        }
    }
}
