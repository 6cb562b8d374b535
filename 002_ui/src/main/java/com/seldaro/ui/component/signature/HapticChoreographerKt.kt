@file:JvmName("HapticChoreographerKt")

package com.seldaro.ui.component.signature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Provisions a [HapticChoreographer] bound to the current [SeldaroDesignSystem.haptics],
 * re-created whenever that instance changes.
 */
@Composable
fun rememberHapticChoreographer(): HapticChoreographer {
    val haptics = SeldaroDesignSystem.haptics
    // Keyed on the haptics instance, so a swapped provider yields a fresh choreographer instead of
    // a stale seam.
    return remember(haptics) { HapticChoreographer(haptics) }
}
