/*
 * Holds the composition local that SeldaroDesignSystem.elevation reads.
 */
@file:JvmName("SeldaroElevationKt")

package com.seldaro.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static, so providing a new value recomposes the whole subtree; with no provider, default tokens
 * apply.
 */
val LocalSeldaroElevation: ProvidableCompositionLocal<SeldaroElevation> = staticCompositionLocalOf { SeldaroElevation() }
