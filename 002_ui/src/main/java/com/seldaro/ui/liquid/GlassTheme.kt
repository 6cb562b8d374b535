package com.seldaro.ui.liquid

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Theme wrapper describing how glass panels render in light/dark modes.
 */
@Immutable
data class GlassTheme(
    val intensity: GlassIntensity = GlassIntensity.Full,
    // neutral: no color wash
    val lightStyle: GlassStyle = GlassStyle(
        tint = Color.White.copy(alpha = 0.65f),
        outlineColor = Color.White.copy(alpha = 0.35f),
        highlightColor = Color.White.copy(alpha = 0.15f)
    ),
    val darkStyle: GlassStyle = GlassStyle(
        tint = Color.White.copy(alpha = 0.08f),
        outlineColor = Color.White.copy(alpha = 0.20f),
        highlightColor = Color.White.copy(alpha = 0.08f)
    )
)
