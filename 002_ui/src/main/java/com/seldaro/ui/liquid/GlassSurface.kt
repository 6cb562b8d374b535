/*
 * Draws a frosted-glass panel: content is clipped to a shape, the backdrop is blurred only at Full
 * intensity, and a tint fills the panel. drawGlassEffect then paints a border, a top highlight and
 * a corner reflection between the tint and the content. The light or dark style comes from
 * LocalGlassTheme, and the theme's intensity decides which layers appear.
 */
package com.seldaro.ui.liquid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Default GlassTheme() applies when nothing is provided; as a static local, changing the provided
 * value recomposes the whole subtree under the provider.
 */
val LocalGlassTheme = staticCompositionLocalOf { GlassTheme() }

/**
 * Renders a frosted glass panel with blur + layered gradients.
 */
@Composable
fun GlassSurface(
    modifier: Modifier = Modifier,
    style: GlassStyle = LocalGlassTheme.current.let {
        // A style passed in explicitly replaces the theme's light and dark styles, but intensity
        // is still read from the theme.
        if (SeldaroDesignSystem.colors.isDark) it.darkStyle else it.lightStyle
    },
    content: @Composable BoxScope.() -> Unit
) {
    val glassTheme = LocalGlassTheme.current
    val tint = style.tint
    val outline = style.outlineColor
    val highlight = style.highlightColor
    val blurRadius = style.blurRadius
    val cornerRadius = style.cornerRadius
    // The clip uses this shape while the border uses cornerRadius, so the two line up only when
    // the shape's corners match cornerRadius.
    val shape: Shape = style.shape ?: SeldaroDesignSystem.shapes.glass

    // Order matters: clip bounds blur and tint, and drawBehind after background paints effects
    // over the tint but under content.
    Box(
        modifier = modifier
            .clip(shape)
            .let {
                // blur only in Full mode
                if (glassTheme.intensity == GlassIntensity.Full) {
                    // The backdrop is blurred within the earlier clip; the content stays sharp.
                    it.glassBackdropBlur(blurRadius)
                } else it
            }
            .background(tint)
            .drawBehind {
                drawGlassEffect(
                    cornerRadius = cornerRadius,
                    outlineColor = outline,
                    outlineWidth = style.outlineWidth,
                    highlightColor = highlight,
                    reflectionAlpha = style.reflectionAlpha,
                    intensity = glassTheme.intensity
                )
            },
        content = content
    )
}

private fun DrawScope.drawGlassEffect(
    cornerRadius: Dp,
    outlineColor: Color,
    outlineWidth: Dp,
    highlightColor: Color,
    reflectionAlpha: Float,
    intensity: GlassIntensity
) {
    // At None only the tint remains; other non-Full intensities get border and highlight but no
    // reflection.
    if (intensity == GlassIntensity.None) return

    val cornerPx = cornerRadius.toPx()
    // The stroke is centred on the panel edge, so the clip hides its outer half.
    val stroke = Stroke(width = outlineWidth.toPx())

    // Border
    drawRoundRect(
        color = outlineColor,
        cornerRadius = CornerRadius(cornerPx),
        style = stroke
    )

    // Highlight
    val highlightBrush = Brush.verticalGradient(
        0f to highlightColor,
        0.35f to Color.Transparent
    )
    // The highlight fades out at 35% of the height; on a 200px panel it is transparent by 70px.
    drawRect(brush = highlightBrush, size = size)

    // Reflection (Full only)
    if (intensity == GlassIntensity.Full && reflectionAlpha > 0f) {
        // For a 300×200px panel this is 16px; the centre sits at 1.2× the corner, e.g. 32px gives
        // (38.4, 38.4).
        val reflectionRadius = size.minDimension * 0.08f
        val reflectionBrush = Brush.radialGradient(
            colors = listOf(
                Color.White.copy(alpha = reflectionAlpha),
                Color.Transparent
            ),
            center = Offset(cornerPx * 1.2f, cornerPx * 1.2f),
            radius = reflectionRadius
        )
        drawCircle(
            brush = reflectionBrush,
            radius = reflectionRadius,
            center = Offset(cornerPx * 1.2f, cornerPx * 1.2f)
        )
    }
}
