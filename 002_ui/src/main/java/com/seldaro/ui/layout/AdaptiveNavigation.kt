/*
 * Picks the navigation style from the same width-based size class that drives padding and columns,
 * moving from bottom bar to rail to drawer as width grows.
 */
package com.seldaro.ui.layout

import androidx.compose.runtime.Composable

@Composable
fun adaptiveNavigationStyle(): NavigationStyle {

    return when (currentWindowSizeClass()) {

        SeldaroWindowSizeClass.COMPACT ->
            NavigationStyle.BOTTOM_BAR

        SeldaroWindowSizeClass.MEDIUM ->
            NavigationStyle.RAIL

        SeldaroWindowSizeClass.EXPANDED ->
            NavigationStyle.DRAWER
    }
}
