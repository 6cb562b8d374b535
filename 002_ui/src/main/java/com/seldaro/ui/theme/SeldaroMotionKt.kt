/*
 * Supplies the current SeldaroMotion to composition, falling back to one with default durations.
 */
@file:JvmName("SeldaroMotionKt")

package com.seldaro.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalSeldaroMotion: ProvidableCompositionLocal<SeldaroMotion> = staticCompositionLocalOf { SeldaroMotion() }
