/*
 * Navigation layouts chosen by adaptiveNavigationStyle, from narrowest to widest window.
 */
package com.seldaro.ui.layout

enum class NavigationStyle {

    BOTTOM_BAR,

    RAIL,

    DRAWER
}
