@file:JvmName("SeldaroSpacingKt")

package com.seldaro.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Without a provider this falls back to the default SeldaroSpacing.
 */
val LocalSeldaroSpacing: ProvidableCompositionLocal<SeldaroSpacing> = staticCompositionLocalOf { SeldaroSpacing() }
