/*
 * Suspends while tweening the animatable to the center position at the given index, over 520 ms
 * with fast-out-slow-in easing.
 */
package com.seldaro.ui.liquid.card

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec

internal suspend fun liquidGlassBottomBarAnimate(
    anim: Animatable<Float, AnimationVector1D>,
    centers: List<Float>,
    idx: Int
) {
    // An out-of-range idx throws before any animation starts.
    val target = centers[idx]
    anim.animateTo(
        target,
        animationSpec = TweenSpec(
            durationMillis = 520,
            easing = FastOutSlowInEasing
        )
    )
}
