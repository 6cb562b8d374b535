/*
 * Defines the semantic colour palette as an immutable data class holding the Material 3 roles, the
 * Seldaro roles and an isDark flag, and builds three fixed palettes from it: light, dark and
 * colored. The factories pass all 58 colours positionally, in constructor order, followed by the
 * isDark flag. Adding, removing or reordering a field therefore shifts every later argument in all
 * three factories. LocalSeldaroColors makes one palette available to composables and falls back to
 * the light one when no provider supplies another. Because it is built with compositionLocalOf,
 * composables that read it recompose when a provider changes the value.
 */
package com.seldaro.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The semantic palette: the Material 3 roles, then the Seldaro roles, and whether it is a dark palette.
 * The slots follow the positional order of [lightColors], [darkColors] and [coloredColors].
 */
@Immutable
data class SeldaroColors(
    val primary: Color,
    val onPrimary: Color,
    val primaryContainer: Color,
    val onPrimaryContainer: Color,
    val secondary: Color,
    val onSecondary: Color,
    val secondaryContainer: Color,
    val onSecondaryContainer: Color,
    val tertiary: Color,
    val onTertiary: Color,
    val tertiaryContainer: Color,
    val onTertiaryContainer: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val surfaceVariant: Color,
    val surfaceContainer: Color,
    val surfaceContainerLow: Color,
    val surfaceContainerLowest: Color,
    val onSurface: Color,
    val onSurfaceVariant: Color,
    val outline: Color,
    val outlineVariant: Color,
    val error: Color,
    val onError: Color,
    val errorContainer: Color,
    val onErrorContainer: Color,
    val success: Color,
    val onSuccess: Color,
    val successContainer: Color,
    val warning: Color,
    val onWarning: Color,
    val warningContainer: Color,
    val inverseSurface: Color,
    val inverseOnSurface: Color,
    val inversePrimary: Color,
    val scrim: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val textDisabled: Color,
    val textOnPrimary: Color,
    val iconPrimary: Color,
    val iconSecondary: Color,
    val divider: Color,
    val card: Color,
    val sheet: Color,
    val shimmerBase: Color,
    val shimmerHighlight: Color,
    val selectedContainer: Color,
    val onSelectedContainer: Color,
    val chip: Color,
    val onChip: Color,
    val rating: Color,
    val positive: Color,
    val negative: Color,
    val brand: Color,
    val price: Color,
    val isDark: Boolean,
)

// Colours of the current theme; light colours unless a provider supplies others
val LocalSeldaroColors: ProvidableCompositionLocal<SeldaroColors> = compositionLocalOf { lightColors() }

/**
 * Each call builds a new instance. The order is the Material roles (1–37), then the text roles
 * (38–42), icons, divider, card, sheet, shimmer, selection, chip, rating, positive, negative,
 * brand and price (58), then isDark = false. textDisabled is the textPrimary colour 0xFF1C1B1F at
 * alpha 0.38, so it stays tied to the same ink rather than being a separate grey. Several Seldaro
 * roles repeat Material values: brand equals primary, negative equals error, positive equals
 * success and rating equals warning.
 */
fun lightColors() = SeldaroColors(
    Color(0xFF6750A4), Color(0xFFFFFFFF), Color(0xFFEADDFF),
    Color(0xFF21005D), Color(0xFF625B71), Color(0xFFFFFFFF),
    Color(0xFFE8DEF8), Color(0xFF1D192B), Color(0xFF7D5260),
    Color(0xFFFFFFFF), Color(0xFFFFD8E4), Color(0xFF31111D),
    Color(0xFFFFFBFE), Color(0xFF1C1B1F), Color(0xFFFFFBFE),
    Color(0xFFE7E0EC), Color(0xFFF3EDF7), Color(0xFFF7F2FA),
    Color(0xFFFFFFFF), Color(0xFF1C1B1F), Color(0xFF49454F),
    Color(0xFF79747E), Color(0xFFCAC4D0), Color(0xFFB3261E),
    Color(0xFFFFFFFF), Color(0xFFF9DEDC), Color(0xFF410E0B),
    Color(0xFF22C55E), Color(0xFFFFFFFF), Color(0xFFDCFCE7),
    Color(0xFFF59E0B), Color(0xFFFFFFFF), Color(0xFFFEF3C7),
    Color(0xFF313033), Color(0xFFF4EFF4), Color(0xFFD0BCFF),
    Color(0xFF000000), Color(0xFF1C1B1F), Color(0xFF49454F),
    Color(0xFF79747E),
    Color(0xFF1C1B1F).copy(alpha = 0.38f),
    Color(0xFFFFFFFF), Color(0xFF1C1B1F), Color(0xFF49454F),
    Color(0xFFCAC4D0), Color(0xFFFFFFFF), Color(0xFFFFFBFE),
    Color(0xFFE0D8F0), Color(0xFFF5F0FF), Color(0xFFEADDFF),
    Color(0xFF21005D), Color(0xFFE7E0EC), Color(0xFF1C1B1F),
    Color(0xFFF59E0B), Color(0xFF22C55E), Color(0xFFB3261E),
    Color(0xFF6750A4), Color(0xFF10B981),
    false
)

/**
 * Mirrors the light positions with isDark = true. primary and inversePrimary swap relative to the
 * light palette: primary here is 0xFFD0BCFF, which is light's inversePrimary, and inversePrimary
 * is 0xFF6750A4, which is light's primary. textDisabled follows the same rule as in the light
 * palette: it is textPrimary 0xFFE6E1E5 at alpha 0.38. background (0xFF0A0A0A) is darker than
 * surface (0xFF121212), and sheet reuses the background value.
 */
fun darkColors() = SeldaroColors(
    Color(0xFFD0BCFF), Color(0xFF381E72), Color(0xFF4F378B),
    Color(0xFFEADDFF), Color(0xFFCCC2DC), Color(0xFF332D41),
    Color(0xFF4A4458), Color(0xFFE8DEF8), Color(0xFFEFB8C8),
    Color(0xFF492532), Color(0xFF633B48), Color(0xFFFFD8E4),
    Color(0xFF0A0A0A), Color(0xFFE6E1E5), Color(0xFF121212),
    Color(0xFF1E1E1E), Color(0xFF252525), Color(0xFF1A1A1A),
    Color(0xFF0A0A0A), Color(0xFFE6E1E5), Color(0xFFCAC4D0),
    Color(0xFF938F99), Color(0xFF49454F), Color(0xFFF2B8B5),
    Color(0xFF601410), Color(0xFF8C1D18), Color(0xFFF9DEDC),
    Color(0xFF4ADE80), Color(0xFF14532D), Color(0xFF166534),
    Color(0xFFFBBF24), Color(0xFF78350F), Color(0xFF92400E),
    Color(0xFFE6E1E5), Color(0xFF313033), Color(0xFF6750A4),
    Color(0xFF000000), Color(0xFFE6E1E5), Color(0xFFCAC4D0),
    Color(0xFF938F99),
    Color(0xFFE6E1E5).copy(alpha = 0.38f),
    Color(0xFF381E72), Color(0xFFE6E1E5), Color(0xFFCAC4D0),
    Color(0xFF49454F), Color(0xFF1E1E1E), Color(0xFF0A0A0A),
    Color(0xFF1E1E1E), Color(0xFF2A2A2A), Color(0xFF2D2D5E),
    Color(0xFFE6E1E5), Color(0xFF2A2A2A), Color(0xFFE6E1E5),
    Color(0xFFFBBF24), Color(0xFF4ADE80), Color(0xFFF2B8B5),
    Color(0xFFD0BCFF), Color(0xFF34D399),
    true
)

/**
 * A light-based palette with isDark = false, so any code that branches on isDark treats it as
 * light. It pushes the primary hue into more slots. outline is primary at alpha 0.4 rather than an
 * opaque grey. textTertiary and iconPrimary are primary, and iconSecondary matches this palette's
 * secondary. selectedContainer is solid primary with white content, where the light palette uses a
 * pale container with dark content.
 */
fun coloredColors() = SeldaroColors(
    Color(0xFF6750A4), Color(0xFFFFFFFF), Color(0xFFEADDFF),
    Color(0xFF21005D), Color(0xFF7C4DFF), Color(0xFFFFFFFF),
    Color(0xFFD1C4E9), Color(0xFF1D0046), Color(0xFFE91E63),
    Color(0xFFFFFFFF), Color(0xFFFFD8E4), Color(0xFF31111D),
    Color(0xFFFFFBFE), Color(0xFF1C1B1F), Color(0xFFFFFBFE),
    Color(0xFFE7E0EC), Color(0xFFEFE8FF), Color(0xFFF3EDFF),
    Color(0xFFFFFFFF), Color(0xFF1C1B1F), Color(0xFF49454F),
    Color(0xFF6750A4).copy(alpha = 0.4f),
    Color(0xFFCAC4D0), Color(0xFFB3261E), Color(0xFFFFFFFF),
    Color(0xFFF9DEDC), Color(0xFF410E0B), Color(0xFF22C55E),
    Color(0xFFFFFFFF), Color(0xFFDCFCE7), Color(0xFFF59E0B),
    Color(0xFFFFFFFF), Color(0xFFFEF3C7), Color(0xFF313033),
    Color(0xFFF4EFF4), Color(0xFFD0BCFF), Color(0xFF000000),
    Color(0xFF1C1B1F), Color(0xFF49454F), Color(0xFF6750A4),
    Color(0xFF1C1B1F).copy(alpha = 0.38f),
    Color(0xFFFFFFFF), Color(0xFF6750A4), Color(0xFF7C4DFF),
    Color(0xFFE7E0EC), Color(0xFFFFFFFF), Color(0xFFFFFBFE),
    Color(0xFFD8CCFF), Color(0xFFEDE8FF), Color(0xFF6750A4),
    Color(0xFFFFFFFF), Color(0xFFE7E0EC), Color(0xFF1C1B1F),
    Color(0xFFF59E0B), Color(0xFF22C55E), Color(0xFFB3261E),
    Color(0xFF6750A4), Color(0xFF10B981),
    false
)
