/*
 * Declares typed navigation whose effect can be observed: each call changes the back stack
 * according to its NavOptions, and backStack and current publish that stack and its top as
 * StateFlows.
 */
package com.seldaro.core.navigation

import kotlinx.coroutines.flow.StateFlow

/** Typed navigation with a projection of the typed back stack. */
interface Navigator {
    /** The top of [backStack], or null when it is empty. */
    val current: StateFlow<TypeSafeRoute?>

    val backStack: StateFlow<List<TypeSafeRoute>>

    /** Returns true when the request was handed to the navigation controller. */
    fun navigate(route: TypeSafeRoute, options: NavOptions): Boolean

    fun pop(): Boolean

    fun popTo(route: TypeSafeRoute, inclusive: Boolean): Boolean

    /** Clears the whole stack and makes [route] its root. */
    fun clearTo(route: TypeSafeRoute)
}
