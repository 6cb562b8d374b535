/*
 * Builds Compose brushes from a seed color by setting alpha at fixed gradient stops, with no state
 * kept between calls. Only heroBrandWash reads shared alpha levels, from SeldaroIdentity.
 */
package com.seldaro.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode

/**
 * Gradient builders derived from a seed color. They are functions (not `val`s),
 * so each call builds a brush from the color it is given.
 */
object SeldaroGradients {

    /**
     * The seed fades from the top alpha to the mid alpha by 55% of the height. It then reaches the
     * surface color at zero alpha, so the wash ends fully transparent.
     */
    fun heroBrandWash(seedColor: Color, surface: Color = Color.Transparent): Brush =
        Brush.verticalGradient(
            0f to seedColor.copy(alpha = SeldaroIdentity.heroWashAlphaTop),
            0.55f to seedColor.copy(alpha = SeldaroIdentity.heroWashAlphaMid),
            1f to surface.copy(alpha = 0f),
        )

    fun brandSweep(seedColor: Color): Brush =
        Brush.horizontalGradient(
            listOf(
                seedColor,
                seedColor.copy(alpha = 0.78f),
            ),
        )

    fun radialGlow(
        seedColor: Color,
        center: Offset = Offset.Unspecified,
        radiusPx: Float = 400f,
    ): Brush = Brush.radialGradient(
        0f to seedColor.copy(alpha = 0.35f),
        0.6f to seedColor.copy(alpha = 0.10f),
        1f to seedColor.copy(alpha = 0f),
        center = center,
        radius = radiusPx,
        tileMode = TileMode.Clamp,
    )

    fun surfaceShimmer(base: Color, highlight: Color, progress: Float = 0f): Brush {
        // Both the progress and each shifted stop are clamped. For example, p = 0.6 gives stops at
        // 0.6, 1.0 and 1.0, so the highlight and the trailing base meet at the end.
        val p = progress.coerceIn(0f, 1f)
        return Brush.linearGradient(
            (0f + p).coerceIn(0f, 1f) to base,
            (0.5f + p).coerceIn(0f, 1f) to highlight,
            (1f + p).coerceIn(0f, 1f) to base,
        )
    }

    /**
     * Only the top 2% carries color, fading from 0.28 alpha to none. This gives a thin edge line.
     */
    fun glassEdge(seedColor: Color): Brush = Brush.verticalGradient(
        0f to seedColor.copy(alpha = 0.28f),
        0.02f to seedColor.copy(alpha = 0f),
        1f to Color.Transparent,
    )
}
