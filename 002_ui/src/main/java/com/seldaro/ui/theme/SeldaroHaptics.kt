package com.seldaro.ui.theme

import androidx.compose.runtime.Stable

/**
 * Haptic feedback abstraction so Compose code can request semantic haptics while
 * platform implementations decide how to perform them.
 */
@Stable
fun interface SeldaroHaptics {
    /**
     * As a fun interface, it can be implemented by a lambda.
     */
    fun perform(event: SeldaroHapticEvent)
}
