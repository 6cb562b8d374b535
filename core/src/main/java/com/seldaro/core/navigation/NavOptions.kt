/*
 * Lists the back-stack behaviours that a caller passes to Navigator.navigate with a route; only
 * ClearTo carries data, naming the entry to pop to and how.
 */
package com.seldaro.core.navigation

/** How a typed navigation treats the back stack. */
sealed interface NavOptions {
    /** Push the route. */
    data object Default : NavOptions

    /** Replace the top entry with the route. */
    data object Replace : NavOptions

    /**
     * Pop back to [destination] (also removed when [inclusive]), then push the route; with
     * [singleTop] the route is not pushed onto an equal top.
     */
    data class ClearTo(
        val destination: TypeSafeRoute,
        val inclusive: Boolean = false,
        val singleTop: Boolean = false,
    ) : NavOptions {
        /**
         * Another name for destination; both always give the same route.
         */
        val popTo: TypeSafeRoute
            get() = destination
    }

    /** Clear the whole stack; the route becomes its root. */
    data object ClearAll : NavOptions

    /** Push the route unless it is already on top. */
    data object SingleTop : NavOptions
}
