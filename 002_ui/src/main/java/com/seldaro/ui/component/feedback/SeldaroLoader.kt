/*
 * Provides loading indicators for Compose screens. The full-screen overlay draws a black scrim,
 * blocks pointer input and shows a pulsing circular spinner in the centre. The view-model overload
 * shows that overlay only while the model reports loading. The inline variant shows a static
 * spinner with no scrim or input blocking. Both overlay and inline variant carry the same test tag
 * and "Loading" description, so tests cannot tell them apart by tag.
 */
package com.seldaro.ui.component.feedback

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.seldaro.core.app.AppViewModel
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.tokens.PrimitiveTokens

@Composable
fun SeldaroLoader(
    modifier: Modifier = Modifier,
    scrimAlpha: Float = 0.3f
) {
    val colors = SeldaroDesignSystem.colors
    // The scrim is black in both themes; on light backgrounds its opacity is
    // scaled down to 80% of scrimAlpha.
    val scrimColor = if (colors.isDark) {
        PrimitiveTokens.black.copy(alpha = scrimAlpha)
    } else {
        PrimitiveTokens.black.copy(alpha = scrimAlpha * 0.8f)
    }

    val infiniteTransition = rememberInfiniteTransition(label = "loader_pulse")
    // Alpha moves linearly from 0.6 to 1.0 over 800 ms and then back, so one full pulse takes 1.6
    // s.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.6f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "loader_alpha"
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(scrimColor)
            // Consume every pointer change on the backdrop so that input
            // does not reach the screen content underneath.
            .pointerInput(Unit) {
                // The loop has no exit of its own; it stops only when the pointer-input coroutine
                // is cancelled as the Box leaves composition.
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        event.changes.forEach { it.consume() }
                    }
                }
            }
            .testTag("common.loader")
            .semantics { contentDescription = "Loading" },
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(SeldaroDesignSystem.spacing.minTouch)
                .alpha(alpha),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = SeldaroDesignSystem.spacing.xxs
        )
    }
}

@Composable
fun SeldaroLoader(viewModel: AppViewModel?) {
    // A null view model or a null result from isLoading() falls back to false, so no overlay is
    // drawn.
    val isLoading by viewModel?.isLoading()?.collectAsState() ?: mutableStateOf(false)
    // Only the default scrimAlpha of 0.3 is used here, which gives an effective 0.24 (0.3 × 0.8)
    // in the light theme.
    if (isLoading) SeldaroLoader(Modifier)
}

@Composable
fun SeldaroInlineLoader(modifier: Modifier = Modifier) {
    // The box takes its size only from the caller's modifier and adds no scrim, input blocking or
    // alpha pulse.
    Box(
        modifier = modifier
            .testTag("common.loader")
            .semantics { contentDescription = "Loading" },
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(SeldaroDesignSystem.spacing.xxl),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = SeldaroDesignSystem.spacing.xxs
        )
    }
}
