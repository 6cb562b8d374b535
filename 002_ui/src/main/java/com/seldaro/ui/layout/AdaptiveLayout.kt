/*
 * Buckets the current window width into three size classes, then derives horizontal padding and
 * grid column count from that class. Both helpers call currentWindowSizeClass, so padding and
 * columns change together at the same breakpoints.
 */
package com.seldaro.ui.layout

import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.window.core.layout.WindowSizeClass
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun currentWindowSizeClass(): SeldaroWindowSizeClass {

    val windowSizeClass =
        currentWindowAdaptiveInfo().windowSizeClass

    // Width breakpoints in dp.
    return when {
        // The widest bound is tested first; reversing the checks would let every expanded window
        // match the medium bound and never reach EXPANDED.
        windowSizeClass
            .isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_EXPANDED_LOWER_BOUND) ->
            SeldaroWindowSizeClass.EXPANDED

        // Reached only below the expanded bound, so MEDIUM spans the medium bound up to, but not
        // including, the expanded bound.
        windowSizeClass
            .isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND) ->
            SeldaroWindowSizeClass.MEDIUM

        else ->
            SeldaroWindowSizeClass.COMPACT
    }
}


@Composable
fun adaptiveHorizontalPadding(): Dp {

    return when (currentWindowSizeClass()) {

        SeldaroWindowSizeClass.COMPACT ->
            SeldaroDesignSystem.spacing.lg

        SeldaroWindowSizeClass.MEDIUM ->
            SeldaroDesignSystem.spacing.xxl

        SeldaroWindowSizeClass.EXPANDED ->
            SeldaroDesignSystem.spacing.xxxl
    }
}


/**
 * Gives one more column per wider class: 2, 3 or 4.
 */
@Composable
fun adaptiveColumns(): Int {

    return when (currentWindowSizeClass()) {

        SeldaroWindowSizeClass.COMPACT -> 2

        SeldaroWindowSizeClass.MEDIUM -> 3

        SeldaroWindowSizeClass.EXPANDED -> 4
    }
}
