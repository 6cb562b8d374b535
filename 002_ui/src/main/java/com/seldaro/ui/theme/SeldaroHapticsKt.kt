package com.seldaro.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A static local recomposes the whole subtree when changed; NoOpSeldaroHaptics is used when none
 * is provided.
 */
val LocalSeldaroHaptics: ProvidableCompositionLocal<SeldaroHaptics> =
    staticCompositionLocalOf { NoOpSeldaroHaptics }

/**
 * This only reads the local and remembers nothing.
 */
@Composable
@ReadOnlyComposable
fun rememberSeldaroHaptics(): SeldaroHaptics = LocalSeldaroHaptics.current
