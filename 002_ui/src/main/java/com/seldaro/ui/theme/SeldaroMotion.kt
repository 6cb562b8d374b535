/*
 * Groups the theme's animation timing: five durations in milliseconds live on each instance, while
 * easing curves and springs live once in the companion. The tween methods pair an instance's
 * durations with those shared easings, so a copy with new durations retimes every tween but leaves
 * every curve unchanged.
 */
package com.seldaro.ui.theme

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Immutable

/**
 * Easing curves:
 * - ease-default:     cubic-bezier(0.2, 0, 0, 1)
 * - ease-in:          cubic-bezier(0.3, 0, 0.8, 0.15)
 * - ease-out:         cubic-bezier(0, 0, 0.2, 1)
 * - ease-in-out:      cubic-bezier(0.4, 0, 0, 1)
 * - ease-emphasis:    cubic-bezier(0, 0, 0, 1)
 */
@Immutable
data class SeldaroMotion(
    val durationInstant: Int = 100,
    val durationFast: Int = 200,
    val durationNormal: Int = 350,
    val durationSlow: Int = 500,
    val durationEmphasis: Int = 700,
) {
    /**
     * Shared by every instance, so a custom SeldaroMotion changes only durations, never curves or
     * springs.
     */
    companion object {
        /**
         * Each curve gives only the two inner Bézier control points (x1, y1, x2, y2); the
         * endpoints stay fixed at (0,0) and (1,1).
         */
        val easeDefault = CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f)
        val easeIn = CubicBezierEasing(0.3f, 0.0f, 0.8f, 0.15f)
        val easeOut = CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f)
        val easeInOut = CubicBezierEasing(0.4f, 0.0f, 0.0f, 1.0f)
        val easeEmphasis = CubicBezierEasing(0.0f, 0.0f, 0.0f, 1.0f)

        /**
         * Damping below 1 overshoots before settling; springDefault and springBouncy share 0.5 and
         * differ only in stiffness, so springBouncy at 300 oscillates more slowly.
         */
        val springDefault: SpringSpec<Float> = spring(
            dampingRatio = 0.5f,
            stiffness = 1500f,
        )
        val springBouncy: SpringSpec<Float> = spring(
            dampingRatio = 0.5f,
            stiffness = 300f,
        )
        val springGentle: SpringSpec<Float> = spring(
            dampingRatio = 0.8f,
            stiffness = 200f,
        )
        /**
         * Near-critical damping with very high stiffness settles almost at once with little
         * overshoot.
         */
        val springSnap: SpringSpec<Float> = spring(
            dampingRatio = 0.9f,
            stiffness = 10000f,
        )
        // Seldaro morphing-FAB spring.
        val seldaroBounce: SpringSpec<Float> = spring(
            dampingRatio = 0.6f,
            stiffness = 380f,
        )
        // Same spring as seldaroBounce, for any animated value type.
        fun <T> seldaroBounceSpec(): SpringSpec<T> = spring(
            dampingRatio = 0.6f,
            stiffness = 380f,
        )
    }

    /**
     * Each call builds a new TweenSpec from this instance's duration; with defaults, tweenNormal
     * runs 350 ms on easeDefault.
     */
    fun <T> tweenInstant(): TweenSpec<T> = tween(durationMillis = durationInstant, easing = easeDefault)
    fun <T> tweenFast(): TweenSpec<T> = tween(durationMillis = durationFast, easing = easeDefault)
    fun <T> tweenNormal(): TweenSpec<T> = tween(durationMillis = durationNormal, easing = easeDefault)
    fun <T> tweenSlow(): TweenSpec<T> = tween(durationMillis = durationSlow, easing = easeInOut)
    fun <T> tweenEmphasis(): TweenSpec<T> = tween(durationMillis = durationEmphasis, easing = easeEmphasis)
    /**
     * By default a fade-in takes 350 ms with easeOut and a fade-out 200 ms with easeIn.
     */
    fun <T> tweenFadeIn(): TweenSpec<T> = tween(durationMillis = durationNormal, easing = easeOut)
    fun <T> tweenFadeOut(): TweenSpec<T> = tween(durationMillis = durationFast, easing = easeIn)
}
