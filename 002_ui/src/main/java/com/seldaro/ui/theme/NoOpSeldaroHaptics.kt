/*
 * Haptics implementation that ignores every event it receives.
 */
package com.seldaro.ui.theme

object NoOpSeldaroHaptics : SeldaroHaptics {
    override fun perform(event: SeldaroHapticEvent) = Unit
}
