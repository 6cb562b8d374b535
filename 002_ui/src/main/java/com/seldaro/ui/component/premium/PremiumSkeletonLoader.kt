/*
 * Draws shimmering placeholder shapes for content that is still loading. PremiumSkeletonLoader
 * runs an endless transition, feeds its moving progress into a theme gradient, and paints that
 * gradient inside a rounded clip. The three wrappers only pick the size and corner radius for the
 * stat, row and avatar shapes.
 */
package com.seldaro.ui.component.premium

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroGradients

/**
 * Shimmer skeleton placeholder. The highlight band sweeps across the
 * placeholder on a 1500ms linear loop.
 */
@Composable
fun PremiumSkeletonLoader(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = SeldaroDesignSystem.spacing.md
) {
    val transition = rememberInfiniteTransition(label = "skeletonShimmer")
    // Progress runs from -0.6 to 1.4, a span of 2.0 in 1500ms. It therefore crosses 0 to 1 between
    // 450ms and 1200ms, and Restart then jumps straight back to -0.6.
    val progress by transition.animateFloat(
        initialValue = -0.6f,
        targetValue = 1.4f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerProgress"
    )

    val colors = SeldaroDesignSystem.colors
    // Progress is read during composition, so the brush is rebuilt with each new value, and that
    // is what moves the highlight.
    val brush = SeldaroGradients.surfaceShimmer(
        base = colors.shimmerBase,
        highlight = colors.shimmerHighlight,
        progress = progress
    )

    // The Box has no content or size of its own, so callers must size it through modifier. Clip
    // comes before background so the shimmer stays inside the rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(brush = brush)
    )
}

@Composable
fun PremiumSkeletonStat(modifier: Modifier = Modifier) {
    PremiumSkeletonLoader(
        modifier = modifier
            .fillMaxWidth()
            .height(SeldaroDesignSystem.spacing.logoLarge),
        cornerRadius = SeldaroDesignSystem.spacing.lg
    )
}

@Composable
fun PremiumSkeletonRow(modifier: Modifier = Modifier) {
    PremiumSkeletonLoader(
        modifier = modifier
            .fillMaxWidth()
            .height(SeldaroDesignSystem.spacing.rowHeight),
        cornerRadius = SeldaroDesignSystem.spacing.md
    )
}

@Composable
fun PremiumSkeletonAvatar(modifier: Modifier = Modifier, diameter: Dp = SeldaroDesignSystem.spacing.minTouch) {
    // A corner radius of half the side turns the square into a circle.
    PremiumSkeletonLoader(
        modifier = modifier.size(diameter),
        cornerRadius = diameter / 2
    )
}
