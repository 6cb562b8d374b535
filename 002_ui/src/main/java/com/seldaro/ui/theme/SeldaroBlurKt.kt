@file:JvmName("SeldaroBlurKt")

package com.seldaro.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Without a provider this falls back to the default SeldaroBlur.
 */
val LocalSeldaroBlur: ProvidableCompositionLocal<SeldaroBlur> = staticCompositionLocalOf { SeldaroBlur() }
