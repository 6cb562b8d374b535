/*
 * Builds the app's root theme. It reads the colour mode and seed colour from SeldaroTheme's state
 * flows and picks a light, dark or black palette. It overrides that palette's primary roles with
 * the seed. It provides the palette and fixed spacing, shape, motion, elevation, blur,
 * iconography, haptics and glass tokens through composition locals. The same palette becomes a
 * Material 3 ColorScheme, so stock Material components match it.
 */
@file:JvmName("SeldaroThemeKt")

package com.seldaro.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.seldaro.ui.liquid.GlassTheme
import com.seldaro.ui.liquid.LocalGlassTheme

/**
 * The root theme: provides the Seldaro locals and a MaterialTheme whose colours follow [SeldaroTheme.mode]
 * (SYSTEM resolves through the platform's dark setting) with the seed colour as primary.
 */
@Composable
fun SeldaroTheme(content: @Composable () -> Unit) {
    // collectAsState subscribes to the flows, so changing the mode or seed anywhere recomposes the
    // whole theme with the new palette.
    val mode by SeldaroTheme.mode.collectAsState()
    val seed by SeldaroTheme.seedColor.collectAsState()
    val palette = when (mode) {
        SeldaroThemeMode.LIGHT -> lightColors()
        SeldaroThemeMode.DARK -> darkColors()
        // Only background and surface turn black. Every other role, including the surface
        // containers, keeps its dark value.
        SeldaroThemeMode.BLACK -> darkColors().copy(background = Color.Black, surface = Color.Black)
        SeldaroThemeMode.SYSTEM -> if (isSystemInDarkTheme()) darkColors() else lightColors()
    }
    // The text colour on the seed is chosen by luminance. Pure yellow (about 0.93) gets black, and
    // pure blue (about 0.07) gets white.
    val onSeed = if (seed.luminance() > 0.5f) Color.Black else Color.White
    // textOnPrimary is not a Material role, so it reaches components only through
    // LocalSeldaroColors, never through MaterialTheme.
    val colors = palette.copy(primary = seed, onPrimary = onSeed, textOnPrimary = onSeed)
    // remember keeps one instance of each token object for the life of this call, so a mode or
    // seed change does not provide new ones. For static locals such as LocalSeldaroSpacing, a new
    // instance would recompose every reader.
    CompositionLocalProvider(
        LocalSeldaroColors provides colors,
        LocalSeldaroSpacing provides remember { SeldaroSpacing() },
        LocalSeldaroShapes provides remember { SeldaroShapes() },
        LocalSeldaroMotion provides remember { SeldaroMotion() },
        LocalSeldaroElevation provides remember { SeldaroElevation() },
        LocalSeldaroBlur provides remember { SeldaroBlur() },
        LocalSeldaroIconography provides remember { SeldaroIconography() },
        LocalSeldaroHaptics provides remember { platformSeldaroHaptics() },
        LocalGlassTheme provides remember { GlassTheme() },
    ) {
        // Only colours are passed, so Material typography and shapes stay at their defaults.
        MaterialTheme(colorScheme = colors.toColorScheme(), content = content)
    }
}

/** The root theme after the saved mode is restored ([SeldaroTheme.load]), before the first frame. */
@Composable
fun SeldaroThemeWithPreferences(content: @Composable () -> Unit) {
    // remember runs load once, on the first composition, not on every recomposition. It comes
    // before SeldaroTheme, so the flows are collected after it.
    remember { SeldaroTheme.load() }
    SeldaroTheme(content)
}

/** The Material 3 roles of this palette. */
private fun SeldaroColors.toColorScheme(): ColorScheme {
    // Starting from Material's own scheme of the same brightness fills the roles not copied below
    // with matching defaults.
    val scheme = if (isDark) darkColorScheme() else lightColorScheme()
    return scheme.copy(
        primary = primary, onPrimary = onPrimary,
        primaryContainer = primaryContainer, onPrimaryContainer = onPrimaryContainer,
        inversePrimary = inversePrimary,
        secondary = secondary, onSecondary = onSecondary,
        secondaryContainer = secondaryContainer, onSecondaryContainer = onSecondaryContainer,
        tertiary = tertiary, onTertiary = onTertiary,
        tertiaryContainer = tertiaryContainer, onTertiaryContainer = onTertiaryContainer,
        background = background, onBackground = onBackground,
        surface = surface, onSurface = onSurface,
        surfaceVariant = surfaceVariant, onSurfaceVariant = onSurfaceVariant,
        surfaceContainer = surfaceContainer, surfaceContainerLow = surfaceContainerLow,
        surfaceContainerLowest = surfaceContainerLowest,
        inverseSurface = inverseSurface, inverseOnSurface = inverseOnSurface,
        error = error, onError = onError, errorContainer = errorContainer, onErrorContainer = onErrorContainer,
        outline = outline, outlineVariant = outlineVariant, scrim = scrim,
    )
}
