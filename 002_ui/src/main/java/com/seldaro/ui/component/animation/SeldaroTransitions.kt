/*
 * Builds reusable Compose enter and exit transitions for screen navigation, modal sheets, content
 * swaps and small element reveals. Each one pairs a movement (slide, scale, expand or shrink) with
 * a fade using the + operator. Most durations come from three shared millisecond constants and
 * most easings from SeldaroMotion, while a few entries use springs instead. Every value is built
 * once, when the object is first accessed. The two functions at the end join matching enter and
 * exit pairs into ContentTransform values for AnimatedContent.
 */
package com.seldaro.ui.component.animation

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.Alignment

import com.seldaro.ui.theme.SeldaroMotion

/**
 * Pre-defined navigation transitions built on Seldaro motion easings.
 */
object SeldaroTransitions {

    /**
     * Quick exits use 200 ms, and fade-through halves it to a 100 ms enter delay.
     */
    private const val FAST = 200
    /**
     * Default length for navigation slides and most fade-ins.
     */
    private const val NORMAL = 350
    /**
     * Used only by enters, so modal and glass reveals arrive more slowly than they leave.
     */
    private const val SLOW = 500

    /** Push navigation: new screen slides from right. */
    val pushEnter: EnterTransition = slideInHorizontally(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeDefault),
        initialOffsetX = { (it * 0.25f).toInt() },
    ) + fadeIn(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeDefault),
        initialAlpha = 0.5f,
    )

    /**
     * The old screen moves only 15% of its width left and fades to 70% alpha, while the new one
     * starts 25% right. At a width of 1080 px, the new screen starts at 270 px and the old one
     * ends at -162 px, so the two layers move at different rates. toInt truncates the offsets.
     */
    val pushExit: ExitTransition = slideOutHorizontally(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeDefault),
        targetOffsetX = { -(it * 0.15f).toInt() },
    ) + fadeOut(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeDefault),
        targetAlpha = 0.7f,
    )

    /** Pop navigation: previous screen returns from left. */
    val popEnter: EnterTransition = slideInHorizontally(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeDefault),
        initialOffsetX = { -(it * 0.15f).toInt() },
    ) + fadeIn(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeDefault),
        initialAlpha = 0.7f,
    )

    /**
     * This mirrors pushEnter, sliding out 25% right and fading to 0.5, so a pop reverses a push.
     */
    val popExit: ExitTransition = slideOutHorizontally(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeDefault),
        targetOffsetX = { (it * 0.25f).toInt() },
    ) + fadeOut(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeDefault),
        targetAlpha = 0.5f,
    )

    /** Modal sheet: slides up from bottom. */
    val modalEnter: EnterTransition = slideInVertically(
        animationSpec = tween(SLOW, easing = SeldaroMotion.easeDefault),
        initialOffsetY = { (it * 0.15f).toInt() },
    ) + fadeIn(
        animationSpec = tween(SLOW, easing = SeldaroMotion.easeDefault),
        initialAlpha = 0f,
    )

    /**
     * The sheet leaves in 350 ms with easeIn, which speeds up toward the end, instead of taking
     * the 500 ms entry. It drops 15% of its height while fading fully out.
     */
    val modalExit: ExitTransition = slideOutVertically(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeIn),
        targetOffsetY = { (it * 0.15f).toInt() },
    ) + fadeOut(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeIn),
        targetAlpha = 0f,
    )

    /** Fade-through: cross-fade with subtle scale. */
    val fadeThroughEnter: EnterTransition = fadeIn(
        animationSpec = tween(NORMAL, delayMillis = FAST / 2, easing = SeldaroMotion.easeOut),
        initialAlpha = 0f,
    ) + scaleIn(
        animationSpec = tween(NORMAL, delayMillis = FAST / 2, easing = SeldaroMotion.easeOut),
        initialScale = 0.92f,
    )

    /**
     * The exit lasts 200 ms, and the enter waits 100 ms before its 350 ms run. The outgoing
     * content is therefore half-way through its fade before the new content starts, and the swap
     * takes 450 ms overall. The exit does not scale.
     */
    val fadeThroughExit: ExitTransition = fadeOut(
        animationSpec = tween(FAST, easing = SeldaroMotion.easeIn),
        targetAlpha = 0f,
    )

    /** Glass reveal: scales and fades in like a sheet of glass descending. */
    val glassRevealEnter: EnterTransition = scaleIn(
        animationSpec = tween(SLOW, easing = SeldaroMotion.easeDefault),
        initialScale = 0.95f,
    ) + fadeIn(
        animationSpec = tween(SLOW, easing = SeldaroMotion.easeDefault),
        initialAlpha = 0f,
    )

    /**
     * Shrinks back to the same 95% the enter starts from, but over 350 ms instead of 500 ms.
     */
    val glassRevealExit: ExitTransition = scaleOut(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeIn),
        targetScale = 0.95f,
    ) + fadeOut(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeIn),
        targetAlpha = 0f,
    )

    /**
     * Hero lift — quick elevation pop used by shared-element style transitions.
     */
    val heroLiftEnter: EnterTransition = scaleIn(
        animationSpec = spring(dampingRatio = 0.6f, stiffness = 380f),
        initialScale = 0.92f,
    ) + fadeIn(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeOut),
        initialAlpha = 0f,
    )

    /**
     * The enter's scale spring has a damping ratio of 0.6, below 1, so it overshoots full size
     * before settling. A spring has no fixed duration, so that scale may end at a different time
     * from the 350 ms fade. The exit is a plain 200 ms tween down to 96%.
     */
    val heroLiftExit: ExitTransition = scaleOut(
        animationSpec = tween(FAST, easing = SeldaroMotion.easeIn),
        targetScale = 0.96f,
    ) + fadeOut(
        animationSpec = tween(FAST, easing = SeldaroMotion.easeIn),
        targetAlpha = 0f,
    )

    /**
     * Parallax reveal — vertical slide with a spring entry and a short eased exit.
     */
    val parallaxRevealEnter: EnterTransition = slideInVertically(
        animationSpec = spring(dampingRatio = 0.6f, stiffness = 380f),
        initialOffsetY = { it / 6 },
    ) + fadeIn(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeOut),
        initialAlpha = 0f,
    )

    /**
     * Offsets use integer division of the height. For a height of 600 px, the content enters from
     * 100 px below and exits 75 px down.
     */
    val parallaxRevealExit: ExitTransition = slideOutVertically(
        animationSpec = tween(FAST, easing = SeldaroMotion.easeIn),
        targetOffsetY = { it / 8 },
    ) + fadeOut(
        animationSpec = tween(FAST, easing = SeldaroMotion.easeIn),
        targetAlpha = 0f,
    )

    /**
     * Morph FAB — expands from and shrinks towards the bottom edge.
     * Combines expansion + fade so the morph reads as a single shape change.
     */
    val morphFabEnter: EnterTransition = expandVertically(
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
        expandFrom = Alignment.Bottom,
    ) + fadeIn(
        animationSpec = tween(NORMAL, easing = SeldaroMotion.easeOut),
        initialAlpha = 0f,
    )

    /**
     * The enter spring uses a damping ratio of 0.5 with high stiffness, so it bounces quickly. The
     * exit simply shrinks toward the bottom edge in 200 ms, matching the enter's anchor.
     */
    val morphFabExit: ExitTransition = shrinkVertically(
        animationSpec = tween(FAST, easing = SeldaroMotion.easeIn),
        shrinkTowards = Alignment.Bottom,
    ) + fadeOut(
        animationSpec = tween(FAST, easing = SeldaroMotion.easeIn),
        targetAlpha = 0f,
    )

    /**
     * Composes a fully-defined content transition for animated content swaps.
     * Pair with `AnimatedContent(transitionSpec = { fadeThrough() })`.
     */
    fun fadeThrough(): ContentTransform = fadeThroughEnter togetherWith fadeThroughExit

    /** Content transform variant for shared element hero swaps. */
    fun sharedElementContent(): ContentTransform = heroLiftEnter togetherWith heroLiftExit
}
