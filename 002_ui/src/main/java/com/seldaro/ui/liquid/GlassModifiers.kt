package com.seldaro.ui.liquid

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.skiaCanvas
import androidx.compose.ui.unit.Dp
import com.seldaro.ui.theme.tokens.PrimitiveTokens
import org.jetbrains.skia.Canvas
import org.jetbrains.skia.FilterTileMode
import org.jetbrains.skia.ImageFilter
import org.jetbrains.skia.Rect

/**
 * Liquid Glass styling Modifiers.
 *
 * Each function returns a standard [Modifier] that configures
 * appearance only — no layout constraints.
 */
// ---------------------------------------------------------------------------
// 1. glassBackground
// ---------------------------------------------------------------------------

/**
 * Configures the blurred translucent glass background fill.
 *
 * The [tint] parameter controls the base glass color.
 * Lower alpha values increase transparency.
 *
 * @param tint       Base glass tint color (default: near-transparent white).
 * @param blurRadius Blur strength, applied only when greater than [PrimitiveTokens.space0].
 * @param shape      Optional clip [Shape] applied before blur.
 */
fun Modifier.glassBackground(tint: Color = Color.White.copy(alpha = .08f),
    blurRadius: Dp = PrimitiveTokens.space8,
    shape: Shape? = null): Modifier {
    // Apply shape clip before blur so blur edges respect the shape.
    val clipped = shape?.let { this.clip(shape = it)
    } ?: this
    // A radius of zero or less skips blur entirely.
    val blurred = if (blurRadius > PrimitiveTokens.space0) clipped.glassBackdropBlur(blurRadius) else clipped
    // The tint is added after the clip and blur, so it fills the clipped shape over the frosted
    // backdrop.
    return blurred.background(color = tint)
}

// ---------------------------------------------------------------------------
// 2. glassBorder
// ---------------------------------------------------------------------------

/**
 * Draws a crisp outline border followed by a soft top inner refraction glow.
 *
 * The [outlineColor] stroke defines the glass surface boundary.
 * The [highlightColor] creates the "refraction" illusion on the
 * top edge of the glass panel.
 *
 * @param outlineColor  Color of the crisp outer border.
 * @param outlineWidth  Thickness of the outer border stroke.
 * @param cornerRadius  Corner radius of the rounded rect outline.
 * @param highlightColor Color of the top inner highlight gradient.
 */
fun Modifier.glassBorder(outlineColor: Color = Color.White.copy(alpha = .25f),
    outlineWidth: Dp = PrimitiveTokens.space0,
    cornerRadius: Dp = PrimitiveTokens.space24,
    highlightColor: Color = Color.White.copy(alpha = .12f)): Modifier = drawBehind {
    val cornerPx = cornerRadius.toPx()

    // Crisp outer border stroke.
    val outlineStrokeWidth = outlineWidth.toPx()
    // The default width of zero gives a hairline Stroke, one pixel wide. The stroke is centred on
    // the bounds, so half of any wider width falls outside them.
    drawRoundRect(color = outlineColor,
        cornerRadius = CornerRadius(x = cornerPx, y = cornerPx),
        style = Stroke(width = outlineStrokeWidth))

    // Inner top refraction highlight.
    val highlightGradient = Brush.verticalGradient(colorStops = arrayOf(0f to highlightColor,
        .35f to Color.Transparent))
    // Drawn after the outline, so it covers it. It fades out at 35% of the height: a 200px panel
    // is transparent from 70px down.
    drawRect(brush = highlightGradient,
        size = this.size)
}

// ---------------------------------------------------------------------------
// 3. glassShadow
// ---------------------------------------------------------------------------

/**
 * Draws a radial shadow gradient behind the glass panel.
 *
 * @param color  Base shadow color (alpha controls perceived depth).
 * @param spread Extra radius added to the gradient beyond the smaller dimension.
 */
fun Modifier.glassShadow(color: Color = Color.Black.copy(alpha = .08f),
    spread: Dp = PrimitiveTokens.space8): Modifier = drawBehind {
    val spreadPx = spread.toPx()
    // Centred in the drawing area and cut off at its bounds. A 300×200px area with a 16px spread
    // gives a 216px radius.
    drawRect(brush = Brush.radialGradient(colors = listOf(color,
        Color.Transparent),
        radius = size.minDimension + spreadPx))
}

// ---------------------------------------------------------------------------
// 4. glassBackdropBlur
// ---------------------------------------------------------------------------

/**
 * Frosts what is already drawn behind this node: the backdrop within the node's bounds (and its clip)
 * is blurred, while whatever the node draws afterwards, its content included, stays sharp.
 */
fun Modifier.glassBackdropBlur(radius: Dp): Modifier = drawBehind {
    val sigma = radius.toPx() / 2f
    drawIntoCanvas { canvas ->
        canvas.skiaCanvas.saveLayer(Canvas.SaveLayerRec(bounds = Rect.makeWH(size.width, size.height),
            backdrop = ImageFilter.makeBlur(sigma, sigma, FilterTileMode.CLAMP)))
        canvas.skiaCanvas.restore()
    }
}
