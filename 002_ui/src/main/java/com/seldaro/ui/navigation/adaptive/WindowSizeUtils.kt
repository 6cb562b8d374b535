package com.seldaro.ui.navigation.adaptive

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowSizeClass
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Returns `true` when the current window is at least the medium width breakpoint (600 dp).
 *
 * Uses [currentWindowAdaptiveInfo] from the `material3 adaptive` library.
 */
@Composable
fun isAtLeastMediumWidth(): Boolean =
    currentWindowAdaptiveInfo().windowSizeClass.isWidthAtLeastBreakpoint(
        WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND
    )

/**
 * Returns `true` when the current window is at least the expanded width breakpoint (840 dp).
 */
@Composable
fun isExpandedWidth(): Boolean =
    currentWindowAdaptiveInfo().windowSizeClass.isWidthAtLeastBreakpoint(
        WindowSizeClass.WIDTH_DP_EXPANDED_LOWER_BOUND
    )

/**
 * Returns adaptive horizontal padding based on window size
 */
@Composable
fun adaptiveHorizontalPadding(): Dp {
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    // Branches run widest first because each breakpoint check also passes for wider windows.
    // Swapping them would let the 600 dp case win on expanded screens.
    return when {
        windowSizeClass.isWidthAtLeastBreakpoint(
            WindowSizeClass.WIDTH_DP_EXPANDED_LOWER_BOUND
        ) -> SeldaroDesignSystem.spacing.xxxl
        windowSizeClass.isWidthAtLeastBreakpoint(
            WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND
        ) -> SeldaroDesignSystem.spacing.xxl
        else -> SeldaroDesignSystem.spacing.lg
    }
}

/**
 * Returns a [PaddingValues] object with horizontal padding based on window size
 * and appropriate vertical padding.
 */
@Composable
fun adaptiveContentPadding(): PaddingValues {
    // Only the horizontal padding tracks the window; vertical padding stays sm at every size.
    return PaddingValues(
        horizontal = adaptiveHorizontalPadding(),
        vertical = SeldaroDesignSystem.spacing.sm
    )
}

/**
 * Adaptive container width - caps the width at [maxWidth] on expanded screens,
 * fills the available width otherwise
 */
@Composable
fun Modifier.adaptiveContentWidth(
    maxWidth: Dp = 840.dp
): Modifier {
    // widthIn only sets an upper bound, so on expanded windows content is not stretched to fill.
    // Below 840 dp it always fills the width.
    return if (isExpandedWidth()) {
        this.widthIn(max = maxWidth)
    } else {
        this.fillMaxWidth()
    }
}

/**
 * Returns `true` when the current window is at least 1200 dp wide
 */
@Composable
fun isExtraExpandedWidth(): Boolean =
    // Without the large widths the size class stops at 840 dp and never reaches 1200.
    currentWindowAdaptiveInfo(supportLargeAndXLargeWidth = true).windowSizeClass.isWidthAtLeastBreakpoint(1200)

/**
 * Get number of columns for grid layouts based on width
 */
@Composable
fun adaptiveColumns(
    compact: Int = 2,
    medium: Int = 3,
    expanded: Int = 4,
    extraExpanded: Int = 5
): Int {
    val windowSizeClass = currentWindowAdaptiveInfo(supportLargeAndXLargeWidth = true).windowSizeClass
    return when {
        // Checked first because every window at least 1200 dp wide also passes the 840 and 600
        // checks. 1200 is a plain dp value, not a library constant. A 1000 dp window gets
        // expanded, and a 500 dp window gets compact.
        windowSizeClass.isWidthAtLeastBreakpoint(1200) -> extraExpanded
        windowSizeClass.isWidthAtLeastBreakpoint(
            WindowSizeClass.WIDTH_DP_EXPANDED_LOWER_BOUND
        ) -> expanded
        windowSizeClass.isWidthAtLeastBreakpoint(
            WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND
        ) -> medium
        else -> compact
    }
}

/**
 * Responsive vertical padding between sections
 */
@Composable
fun adaptiveVerticalSpacing(): Dp {
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    // Same widest-first order as the horizontal padding: 840 dp and up gives xxl, 600 to 839 dp
    // gives xl.
    return when {
        windowSizeClass.isWidthAtLeastBreakpoint(
            WindowSizeClass.WIDTH_DP_EXPANDED_LOWER_BOUND
        ) -> SeldaroDesignSystem.spacing.xxl
        windowSizeClass.isWidthAtLeastBreakpoint(
            WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND
        ) -> SeldaroDesignSystem.spacing.xl
        else -> SeldaroDesignSystem.spacing.lg
    }
}
