package com.seldaro.ui.liquid

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.tokens.PrimitiveTokens

/**
 * Default glass style presets.
 *
 * Each preset encodes the tint, blur, border, shadow, and radius
 * for its semantic level, adapted to the current light/dark theme.
 *
 * Usage:
 * ```
 * val style = LiquidGlassDefaults.thinStyle()
 * ```
 */
object LiquidGlassDefaults {

    /** Lowest chrome — background content bleeds through significantly. */
    @Composable
    fun ultraThinStyle(): GlassStyle {
        // Each preset reads the theme on every call, so the returned style follows light/dark at
        // the call site. The ladder runs ultraThin, thin, regular, thick; dark tint alpha goes
        // 0.04, 0.08, 0.12, 0.2 and light tint alpha goes 0.4, 0.5, 0.6, 0.7.
        val isDark = SeldaroDesignSystem.colors.isDark
        // Outline and highlight are white at fixed alpha in both themes; only the tint depends on
        // isDark.
        return GlassStyle(
            tint = if (isDark) Color.White.copy(alpha = 0.04f) else Color.White.copy(alpha = 0.4f),
            blurRadius = PrimitiveTokens.blurSubtle,
            outlineColor = Color.White.copy(alpha = 0.15f),
            highlightColor = Color.White.copy(alpha = 0.06f),
            cornerRadius = PrimitiveTokens.radius24,
        )
    }

    /** Light chrome — standard bottom bars, tab bars. */
    @Composable
    fun thinStyle(): GlassStyle {
        val isDark = SeldaroDesignSystem.colors.isDark
        return GlassStyle(
            tint = if (isDark) Color.White.copy(alpha = 0.08f) else Color.White.copy(alpha = 0.5f),
            blurRadius = PrimitiveTokens.blurLight,
            outlineColor = Color.White.copy(alpha = 0.2f),
            highlightColor = Color.White.copy(alpha = 0.08f),
            cornerRadius = PrimitiveTokens.radius24,
        )
    }

    /** Default glass — navigation bars, dialog surfaces, floating panels. */
    @Composable
    fun regularStyle(): GlassStyle {
        val isDark = SeldaroDesignSystem.colors.isDark
        return GlassStyle(
            tint = if (isDark) Color.White.copy(alpha = 0.12f) else Color.White.copy(alpha = 0.6f),
            blurRadius = PrimitiveTokens.blurMedium,
            outlineColor = Color.White.copy(alpha = 0.3f),
            highlightColor = Color.White.copy(alpha = 0.12f),
            cornerRadius = PrimitiveTokens.radius24,
        )
    }

    /** Heavy glass — action sheets, drawer menus, drag panels. */
    @Composable
    fun thickStyle(): GlassStyle {
        val isDark = SeldaroDesignSystem.colors.isDark
        return GlassStyle(
            tint = if (isDark) Color.White.copy(alpha = 0.2f) else Color.White.copy(alpha = 0.7f),
            blurRadius = PrimitiveTokens.blurHeavy,
            outlineColor = Color.White.copy(alpha = 0.4f),
            highlightColor = Color.White.copy(alpha = 0.15f),
            cornerRadius = PrimitiveTokens.radius24,
        )
    }

    /**
     * Chrome — dense glass surface with a highlight ring.
     *
     * Adds a visible white 1.5dp highlight border on top of a heavy blur.
     */
    @Composable
    fun chromeStyle(): GlassStyle {
        val isDark = SeldaroDesignSystem.colors.isDark
        // Of these presets, only this one sets outlineWidth; the others keep GlassStyle's default.
        // Its dark tint alpha, 0.15, is below thickStyle's 0.2.
        return GlassStyle(
            tint = if (isDark) Color.White.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.8f),
            blurRadius = PrimitiveTokens.blurHeavy,
            outlineColor = Color.White.copy(alpha = 0.5f),
            outlineWidth = 1.5.dp,
            highlightColor = Color.White.copy(alpha = 0.2f),
            cornerRadius = PrimitiveTokens.radius28,
        )
    }

    /** Standard bottom navigation bar — Light blur chrome. */
    @Composable
    fun bottomBarStyle(): GlassStyle {
        val isDark = SeldaroDesignSystem.colors.isDark
        // Shares thinStyle's blur and dark tint, but uses a higher light tint alpha, a stronger
        // border, and a 28 radius.
        return GlassStyle(
            tint = if (isDark) Color.White.copy(alpha = 0.08f) else Color.White.copy(alpha = 0.6f),
            blurRadius = PrimitiveTokens.blurLight,
            outlineColor = Color.White.copy(alpha = 0.35f),
            highlightColor = Color.White.copy(alpha = 0.12f),
            cornerRadius = PrimitiveTokens.radius28,
        )
    }

    /** Standard top app bar — Medium blur, subtle tint. */
    @Composable
    fun topBarStyle(): GlassStyle {
        val isDark = SeldaroDesignSystem.colors.isDark
        // Square corners and a transparent highlight give a flat edge-to-edge bar. This
        // preset and sheetStyle switch the outline to black in light mode and use a dark base tint
        // instead of white in dark mode.
        return GlassStyle(
            tint = if (isDark) PrimitiveTokens.neutral10.copy(alpha = 0.8f) else Color.White.copy(alpha = 0.8f),
            blurRadius = PrimitiveTokens.blurMedium,
            outlineColor = if (isDark) Color.White.copy(alpha = 0.1f) else Color.Black.copy(alpha = 0.06f),
            highlightColor = Color.Transparent,
            cornerRadius = PrimitiveTokens.radius0,
        )
    }

    /** Modal sheet surface. */
    @Composable
    fun sheetStyle(): GlassStyle {
        val isDark = SeldaroDesignSystem.colors.isDark
        // Tint alpha is 0.9 in both themes, the densest of these presets.
        return GlassStyle(
            tint = if (isDark) PrimitiveTokens.neutral20.copy(alpha = 0.9f) else Color.White.copy(alpha = 0.9f),
            blurRadius = PrimitiveTokens.blurHeavy,
            outlineColor = if (isDark) Color.White.copy(alpha = 0.1f) else Color.Black.copy(alpha = 0.04f),
            highlightColor = Color.White.copy(alpha = 0.08f),
            cornerRadius = PrimitiveTokens.radius24,
        )
    }
}
