package com.seldaro.ui.navigation.browser

/** How to open a destination — type-safe, or by its string route. */
sealed interface WebNavTarget {
    /**
     * StringRoute also carries the raw route of an opaque token.
     */
    data class TypedRoute(val route: Any) : WebNavTarget
    data class StringRoute(val route: String) : WebNavTarget
}
