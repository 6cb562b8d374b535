package com.seldaro.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Visual identity constants for the Seldaro theme.
 */
object SeldaroIdentity {
    // Corner radius for hero surfaces (32.dp).
    val heroCornerRadius: Dp = 32.dp
    // Symmetric content corners (16.dp).
    val contentCornerRadius: Dp = 16.dp
    // Corner radius for list rows (12.dp).
    val listRowCornerRadius: Dp = 12.dp

    // Per-icon stroke weight.
    val iconStrokeWeight: Dp = 1.75.dp

    // Height of the hero gradient band and its wash alphas.
    val heroGradientHeight: Dp = 240.dp
    /**
     * Top alpha is three times the mid alpha (0.18 vs 0.06), and both stay within 0 to 1.
     */
    const val heroWashAlphaTop: Float = 0.18f
    const val heroWashAlphaMid: Float = 0.06f

    // Scale applied while pressed.
    const val pressScale: Float = 0.96f

    // Hairline edge widths
    val hairlineEdgeWidth: Dp = 0.5.dp

    // Morphing FAB rotation angle
    const val morphFabRotation: Float = 45f

    // Delay between staggered haptic ticks of the morphing FAB
    const val morphFabHapticStaggerMs: Long = 40L

    // Whether animations should be reduced.
    var reducedMotion: Boolean = false

    // Default Seldaro bounce spring parameters
    const val seldaroBounceDamping: Float = 0.6f
    /**
     * Same values as SeldaroMotion.seldaroBounce, but written as separate literals, so change both
     * together.
     */
    const val seldaroBounceStiffness: Float = 380f
}
