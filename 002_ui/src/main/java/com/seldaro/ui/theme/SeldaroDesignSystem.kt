package com.seldaro.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.seldaro.ui.liquid.GlassTheme
import com.seldaro.ui.liquid.LocalGlassTheme

/**
 * Единый accessor для всех токенов Seldaro.
 *
 * Использование:
 * ```
 * Text(
 *     text = "Заголовок",
 *     style = SeldaroDesignSystem.typography.headlineMedium,
 *     color = SeldaroDesignSystem.colors.textPrimary,
 * )
 * ```
 */
object SeldaroDesignSystem {

    /** Семантическая палитра. */
    val colors: SeldaroColors
        /**
         * Each getter only reads the nearest provided CompositionLocal. It must be called from
         * composable code, and it returns that local's default when no provider wraps the caller.
         */
        @Composable @ReadOnlyComposable get() = LocalSeldaroColors.current

    /** Spacing-токены. */
    val spacing: SeldaroSpacing
        @Composable @ReadOnlyComposable get() = LocalSeldaroSpacing.current

    /** Motion-токены. */
    val motion: SeldaroMotion
        @Composable @ReadOnlyComposable get() = LocalSeldaroMotion.current

    /** Shapes. */
    val shapes: SeldaroShapes
        @Composable @ReadOnlyComposable get() = LocalSeldaroShapes.current

    /** Glass theme. */
    val glass: GlassTheme
        @Composable @ReadOnlyComposable get() = LocalGlassTheme.current

    /** Elevation tokens. */
    val elevation: SeldaroElevation
        @Composable @ReadOnlyComposable get() = LocalSeldaroElevation.current

    /** Blur tokens. */
    val blur: SeldaroBlur
        @Composable @ReadOnlyComposable get() = LocalSeldaroBlur.current

    /** Iconography. */
    val icons: SeldaroIconography
        @Composable @ReadOnlyComposable get() = LocalSeldaroIconography.current

    /** Haptic helpers. */
    val haptics: SeldaroHaptics
        @Composable @ReadOnlyComposable get() = LocalSeldaroHaptics.current

    /** Material 3 Typography. */
    val typography: Typography
        /**
         * Typography and colorScheme come from the enclosing MaterialTheme, not from a Seldaro
         * local, so overriding them needs a MaterialTheme wrapper.
         */
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography

    /** Material 3 ColorScheme. */
    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme
}
