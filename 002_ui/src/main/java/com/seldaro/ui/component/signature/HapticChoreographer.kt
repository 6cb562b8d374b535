package com.seldaro.ui.component.signature

import com.seldaro.ui.theme.SeldaroHapticEvent
import com.seldaro.ui.theme.SeldaroHaptics

/**
 * Maps each repeated interaction type to a fixed [SeldaroHapticEvent], performed through the
 * injected [SeldaroHaptics] seam.
 */
class HapticChoreographer(private val haptics: SeldaroHaptics) {

    fun navLight() = haptics.perform(SeldaroHapticEvent.Light)

    fun selectionMedium() = haptics.perform(SeldaroHapticEvent.Selection)

    /**
     * Toggles perform the same Selection event as selectionMedium.
     */
    fun toggleLight() = haptics.perform(SeldaroHapticEvent.Selection)

    fun confirmSuccess() = haptics.perform(SeldaroHapticEvent.Success)

    fun warningMedium() = haptics.perform(SeldaroHapticEvent.Warning)

    fun errorHeavy() = haptics.perform(SeldaroHapticEvent.Error)

    /**
     * Drag snaps use the Heavy event.
     */
    fun dragSnap() = haptics.perform(SeldaroHapticEvent.Heavy)
}
