package com.seldaro.ui.liquid

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.seldaro.ui.theme.tokens.PrimitiveTokens

// ─────────────────────────────────────────────────────────────────────────────
// GlassStyle — style parameters for a glass surface
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Configuration for the visual appearance of a liquid glass surface.
 *
 * All immutable — styles can be safely stored in state and compared.
 *
 * @param tint             Color tint applied over the blurred background.
 * @param blurRadius       Blur radius in dp.
 * @param outlineColor     Color of the glass edge highlight.
 * @param outlineWidth     Width in dp of the glass edge.
 * @param highlightColor   Specular highlight color.
 * @param reflectionAlpha  Opacity of the reflection.
 * @param shape            Container shape, or null if none is given.
 * @param cornerRadius     Corner radius of the surface.
 */
@Immutable
data class GlassStyle(
    val tint: Color = Color.White.copy(alpha = 0.08f),
    val blurRadius: Dp = PrimitiveTokens.blurLight,
    val outlineColor: Color = Color.White.copy(alpha = 0.25f),
    val outlineWidth: Dp = PrimitiveTokens.space0,
    val highlightColor: Color = Color.White.copy(alpha = 0.12f),
    val reflectionAlpha: Float = 0.06f,
    val shape: Shape? = null,
    val cornerRadius: Dp = PrimitiveTokens.space24,
)
