package com.seldaro.ui.navigation.adaptive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowSizeClass
import com.seldaro.ui.navigation.base.tab.NavigationItem
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Adaptive scaffold mà tự động chuyển đổi giữa bottom/side nav theo window size.
 * Tự động áp dụng theo Material 3 Adaptive Navigation.
 *
 * @param navigationItems Danh sách navigation items (bottom bar trên mobile, side rail trên desktop)
 * @param selectedIndex Current selected navigation item index
 * @param onItemSelected Callback khi user chọn navigation item
 * @param showNavigation Có hiển thị navigation components không
 * @param sidePanel Optional side panel cho expanded layouts
 * @param content Main content
 */
@Composable
fun AdaptiveScaffold(
    navigationItems: List<NavigationItem>,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit,
    showNavigation: Boolean = true,
    sidePanel: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {
    val adaptiveInfo = currentWindowAdaptiveInfo()
    // The side panel only appears once the window is at least 840 dp wide, the Material
    // expanded-width breakpoint.
    val isExpanded = adaptiveInfo.windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_EXPANDED_LOWER_BOUND)

    // With navigation hidden, content fills the window alone, and the side panel is never shown,
    // even on wide windows.
    if (!showNavigation) {
        content()
        return
    }

    // The layout type comes from the same adaptive info, so the bar or rail choice follows the
    // window size. A selectedIndex outside the list leaves no item selected.
    NavigationSuiteScaffold(
        navigationSuiteItems = {
            navigationItems.forEachIndexed { index, navItem ->
                item(
                    selected = index == selectedIndex,
                    onClick = { onItemSelected(index) },
                    icon = {
                        Icon(
                            imageVector = navItem.icon,
                            contentDescription = navItem.title
                        )
                    },
                    label = {
                        Text(text = navItem.title)
                    }
                )
            }
        },
        layoutType = NavigationSuiteScaffoldDefaults.calculateFromAdaptiveInfo(adaptiveInfo)
    ) {
        if (isExpanded && sidePanel != null) {
            // Expanded layout: main content + side panel
            Row(modifier = Modifier.fillMaxSize()) {
                // Content takes whatever width remains after the fixed 320 dp panel. For example,
                // a 900 dp content area leaves 580 dp.
                Box(modifier = Modifier.weight(1f)) {
                    content()
                }
                Surface(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(320.dp),
                    tonalElevation = SeldaroDesignSystem.spacing.none
                ) {
                    sidePanel()
                }
            }
        } else {
            // Compact/Medium layout or no side panel: main content only
            content()
        }
    }
}
