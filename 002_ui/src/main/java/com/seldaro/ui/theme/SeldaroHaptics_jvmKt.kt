package com.seldaro.ui.theme

/**
 * On the JVM target every caller gets NoOpSeldaroHaptics.
 */
internal fun platformSeldaroHaptics(): SeldaroHaptics = NoOpSeldaroHaptics
