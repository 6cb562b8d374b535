@file:JvmName("SeldaroIconographyKt")

package com.seldaro.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Without a provider this falls back to the default SeldaroIconography.
 */
val LocalSeldaroIconography: ProvidableCompositionLocal<SeldaroIconography> = staticCompositionLocalOf { SeldaroIconography() }
