package com.seldaro.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.seldaro.core.network.rest.SeldaroClientConfig

/** Runtime branding: splash logo and brand seed color. */
object SeldaroBranding {
    /** Optional splash logo. */
    var splashLogo: ImageVector? = null

    /**
     * Apply the configured brand seed color to the theme.
     *
     * A zero value leaves the current seed color unchanged.
     */
    fun applyFromConfig() {
        val seed = SeldaroClientConfig.brandSeedColor
        if (seed == 0UL) return
        SeldaroTheme.setSeedColor(seed.toArgbColor())
    }

    /**
     * Apply a runtime brand color override, given as packed ARGB.
     *
     * Returns false for a zero value, in which case nothing is applied.
     */
    fun applyBrandColor(seedColor: ULong): Boolean {
        if (seedColor == 0UL) return false
        // Store the color in the config first, so a later applyFromConfig applies the same color
        // again.
        SeldaroClientConfig.brandSeedColor = seedColor
        SeldaroTheme.setSeedColor(seedColor.toArgbColor())
        return true
    }

    /** Unpacks the low 32 bits as ARGB channels. */
    private fun ULong.toArgbColor(): Color {
        // Bits above the low 32 are ignored. For example, 0xFF6750A4 gives alpha 1.0, red 103/255
        // ≈ 0.404, green 80/255 ≈ 0.314 and blue 164/255 ≈ 0.643.
        val argb = this
        val a = (argb shr 24 and 0xFFuL).toFloat() / 255f
        val r = (argb shr 16 and 0xFFuL).toFloat() / 255f
        val g = (argb shr 8 and 0xFFuL).toFloat() / 255f
        val b = (argb and 0xFFuL).toFloat() / 255f
        return Color(r, g, b, a)
    }
}
