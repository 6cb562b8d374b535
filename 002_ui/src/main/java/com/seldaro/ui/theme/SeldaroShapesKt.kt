@file:JvmName("SeldaroShapesKt")

package com.seldaro.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Without a provider this falls back to the default SeldaroShapes.
 */
val LocalSeldaroShapes: ProvidableCompositionLocal<SeldaroShapes> = staticCompositionLocalOf { SeldaroShapes() }
