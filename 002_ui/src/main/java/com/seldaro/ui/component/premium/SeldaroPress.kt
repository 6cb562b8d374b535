/*
 * Turns any element into an accessible button whose press state, read from one interaction source,
 * drives both an animated shrink and the ripple. A click plays an optional haptic event before
 * calling the caller's handler. The composed block keeps the source and the animation separate for
 * each element that uses it.
 */
package com.seldaro.ui.component.premium

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role

import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent
import com.seldaro.ui.theme.SeldaroIdentity
import com.seldaro.ui.theme.SeldaroMotion

/**
 * Global tactile press primitive.
 *
 * Responsibilities:
 * - press-scale
 * - bounce animation
 * - ripple source
 * - accessibility semantics
 * - haptic trigger
 *
 * Usage: `modifier = Modifier.seldaroPress { onClick() }`
 */
@Composable
fun Modifier.seldaroPress(
    enabled: Boolean = true,
    haptic: SeldaroHapticEvent? = SeldaroHapticEvent.Selection,
    withRipple: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    // The same source is passed to clickable below, so the pressed flag tracks that clickable's
    // own presses, and remember keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val haptics = SeldaroDesignSystem.haptics
    // Passing null to clickable removes the visual feedback but keeps click handling and the
    // button role.
    val rippleIndication: Indication? = if (withRipple) LocalIndication.current else null
    // Animates toward the identity press scale while held and back to 1f on release.
    val scale by animateFloatAsState(
        targetValue = if (pressed) SeldaroIdentity.pressScale else 1f,
        animationSpec = SeldaroMotion.seldaroBounce,
        label = "seldaroPressScale",
    )

    // Scaling in a graphics layer changes only how the element is drawn, not its measured size, so
    // neighbouring layout does not shift during a press.
    this
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .clickable(
            interactionSource = interactionSource,
            indication = rippleIndication,
            enabled = enabled,
            role = Role.Button,
        ) {
            // A null haptic skips feedback, and the haptic fires before onClick.
            haptic?.let(haptics::perform)
            onClick()
        }
}
