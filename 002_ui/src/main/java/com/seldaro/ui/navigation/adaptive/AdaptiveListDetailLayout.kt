/*
 * Lays out a list and a detail pane according to the current window width. At or above the
 * expanded width breakpoint, both panes sit side by side, and showDetail only decides whether the
 * detail area is filled. Below it, showDetail picks the one pane on screen, and AnimatedContent
 * animates the swap.
 */
package com.seldaro.ui.navigation.adaptive

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.window.core.layout.WindowSizeClass
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * A unified Master–Detail layout manager.
 *
 * - Compact / Medium: animated single-pane switch (slide + fade).
 * - Expanded: two-pane split with weighted panes and divider.
 *
 * The [showDetail] flag is the single source of truth:
 * both layouts render one or both panes based on this flag.
 */
@Composable
fun AdaptiveListDetailLayout(
    showDetail: Boolean,
    listPane: @Composable () -> Unit,
    detailPane: @Composable () -> Unit,
    listWeight: Float = 0.4f,
    detailWeight: Float = 0.6f,
    modifier: Modifier = Modifier
) {
    // This value is read during composition, so a resize that crosses the breakpoint recomposes
    // into the other branch.
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    // Two panes only from the expanded width breakpoint (840dp) upwards
    val isExpanded =
        windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_EXPANDED_LOWER_BOUND)

    if (isExpanded) {

        Row(
            modifier = modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Weights share the width left after the fixed-width divider, in proportion to each
            // other. With the defaults, the list gets 40% and the detail 60%. Weights of 1f and 2f
            // would give a third and two thirds.
            Box(
                modifier = Modifier
                    .weight(listWeight)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                listPane()
            }

            VerticalDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(DividerDefaults.Thickness),
                color = MaterialTheme.colorScheme.outlineVariant
            )

            Surface(
                modifier = Modifier
                    .weight(detailWeight)
                    .fillMaxHeight(),
                color = MaterialTheme.colorScheme.surface
            ) {
                if (showDetail) {
                    detailPane()
                } else {
                    // The empty box keeps the detail surface filling its share, so the list pane's
                    // width stays the same whether or not a detail is shown.
                    Box(Modifier.fillMaxSize())
                }
            }
        }

    } else {

        AnimatedContent(
            targetState = showDetail,
            modifier = modifier.fillMaxSize(),
            transitionSpec = {
                (slideInHorizontally { it } + fadeIn()) togetherWith
                        (slideOutHorizontally { -it } + fadeOut())
            },
            label = "list-detail-transition"
        ) { isDetailVisible ->

            if (isDetailVisible) {
                detailPane()
            } else {
                listPane()
            }
        }
    }
}
