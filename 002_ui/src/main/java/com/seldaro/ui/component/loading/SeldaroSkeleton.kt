/*
 * Draws shimmering loading placeholders in Compose. The line, circle and card composables each
 * clip a Box to a theme shape and paint it with shimmerBrush. shimmerBrush moves a gradient band
 * horizontally on an endlessly restarting 1200 ms linear animation. The list-item skeleton places
 * a circle beside two stacked lines. Every placeholder calls shimmerBrush itself, so each runs its
 * own infinite transition from when it enters composition.
 */
package com.seldaro.ui.component.loading

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

import com.seldaro.ui.theme.SeldaroDesignSystem

// Horizontally sweeping gradient used as the fill of all skeleton placeholders.
@Composable
fun shimmerBrush(): Brush {
    val colors = SeldaroDesignSystem.colors
    // Base, highlight, base makes a single bright band that fades out on both sides. Outside the
    // gradient's span the brush keeps the base color.
    val shimmerColors = listOf(
        colors.shimmerBase,
        colors.shimmerHighlight,
        colors.shimmerBase
    )
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The value runs from 0 to 1000 over 1200 ms and then jumps back to 0 because of Restart, so
    // the band always moves rightward and never reverses.
    val translateAnimation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer_translate"
    )
    // The gradient spans 400 px centred on the animated value. At 500 it runs from 300 to 700 with
    // the highlight at 500. Both y values are 0, so the sweep is purely horizontal.
    return Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(translateAnimation - 200f, 0f),
        end = Offset(translateAnimation + 200f, 0f)
    )
}

@Composable
fun SeldaroSkeletonLine(
    modifier: Modifier = Modifier,
    width: Dp = SeldaroDesignSystem.spacing.logoLarge,
    height: Dp = SeldaroDesignSystem.spacing.md
) {
    // The caller's modifier comes first, then the size. Clipping before background keeps the brush
    // inside the rounded shape.
    Box(
        modifier = modifier
            .width(width)
            .height(height)
            .clip(SeldaroDesignSystem.shapes.extraSmall)
            .background(shimmerBrush())
            .semantics { contentDescription = "Loading content" }
    )
}

@Composable
fun SeldaroSkeletonCircle(
    modifier: Modifier = Modifier,
    size: Dp = SeldaroDesignSystem.spacing.minTouch
) {
    // Clipping the square from size to CircleShape turns it into a circle.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(shimmerBrush())
            .semantics { contentDescription = "Loading avatar" }
    )
}

@Composable
fun SeldaroSkeletonCard(
    modifier: Modifier = Modifier,
    height: Dp = SeldaroDesignSystem.spacing.logoLarge
) {
    // Width always fills the available space, and only height is configurable.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(SeldaroDesignSystem.shapes.large)
            .background(shimmerBrush())
            .semantics { contentDescription = "Loading card" }
    )
}

@Composable
fun SeldaroSkeletonListItem(modifier: Modifier = Modifier) {
    val spacing = SeldaroDesignSystem.spacing
    // Top alignment lines the circle's top up with the first text line.
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        SeldaroSkeletonCircle(size = SeldaroDesignSystem.spacing.huge)
        Spacer(modifier = Modifier.width(spacing.md))
        Column {
            SeldaroSkeletonLine(width = SeldaroDesignSystem.spacing.skeletonLine, height = SeldaroDesignSystem.spacing.md)
            Spacer(modifier = Modifier.height(spacing.sm))
            SeldaroSkeletonLine(width = SeldaroDesignSystem.spacing.logoMedium, height = SeldaroDesignSystem.spacing.md)
        }
    }
}
