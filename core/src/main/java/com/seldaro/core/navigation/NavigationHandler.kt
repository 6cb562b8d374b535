/*
 * Declares the route- and string-based navigation calls behind AppViewModel; AuthTest supplies one
 * that only records typed routes.
 */
package com.seldaro.core.navigation

/** The navigation that view models use, through [com.seldaro.core.app.AppViewModel]. */
interface NavigationHandler {
    fun navigate(route: TypeSafeRoute)

    /** Navigates to a string route. */
    fun navigate(route: String)

    fun navigateBackSafe(): Boolean

    fun navigateBackTo(route: TypeSafeRoute, inclusive: Boolean): Boolean

    fun goBack()

    fun popAll()
}
