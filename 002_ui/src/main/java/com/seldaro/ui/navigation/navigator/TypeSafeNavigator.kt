package com.seldaro.ui.navigation.navigator

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.navigation.TypeSafeRoute
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Type-safe navigator.
 *
 * Provides navigation using [TypeSafeRoute] classes instead of string-based routes.
 */
class TypeSafeNavigator(
    private val navController: NavHostController
) {

    /**
     * Main-thread scope on which navigation operations are run. Cancelled by [dispose].
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Navigate to the specified route. The navigation is launched on the Main thread.
     *
     * @param route The type-safe route to navigate to
     * @param builder Optional builder for navigation options (back stack behavior, etc.)
     * @param onError Invoked if the navigation throws, so the call site can surface user
     *   feedback instead of silently staying put. Defaults to `null` (log-only).
     */
    fun navigate(
        route: TypeSafeRoute,
        builder: (NavOptionsBuilder.() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        SeldaroLogger.d("TypeSafeNavigator", "Navigating to ${route::class.simpleName}")

        // Dispatchers.Main posts even when called from the Main thread, so navigate returns before
        // the navigation happens.
        mainScope.launch {
            try {
                if (builder != null) {
                    navController.navigate(route) {
                        builder()
                    }
                } else {
                    navController.navigate(route)
                }
            } catch (e: CancellationException) {
                // Never swallow structured-concurrency cancellation.
                throw e
            } catch (e: Exception) {
                // onError runs on Main, after the caller's navigate call has already returned.
                SeldaroLogger.e("TypeSafeNavigator", "Failed to navigate to ${route::class.simpleName}", e)
                // Let the caller surface the failure so it doesn't silently no-op.
                onError?.invoke()
            }
        }
    }

    /**
     * Navigate to the specified route and remove the current back stack entry.
     * The operation is launched on the Main thread.
     *
     * [onError] lets the caller react if the navigation throws instead of silently
     * no-opping.
     */
    fun replace(
        route: TypeSafeRoute,
        onError: (() -> Unit)? = null
    ) {
        SeldaroLogger.d("TypeSafeNavigator", "Replacing top with ${route::class.simpleName}")

        mainScope.launch {
            try {
                // Popping first lets the new entry take the old top's place. The pop's Boolean
                // result is ignored, so the navigation still runs even if nothing was removed.
                navController.popBackStack()
                navController.navigate(route) {
                    // After the pop, this stops a second copy of the route from stacking when the
                    // same destination is already on top.
                    launchSingleTop = true
                }
            } catch (e: CancellationException) {
                // Never swallow structured-concurrency cancellation.
                throw e
            } catch (e: Exception) {
                SeldaroLogger.e("TypeSafeNavigator", "Failed to replace with ${route::class.simpleName}", e)
                // Surface the failure so the screen isn't stuck.
                onError?.invoke()
            }
        }
    }

    /**
     * Pop the back stack.
     *
     * On the Main thread the pop runs immediately and the real result is returned
     * (`false` if already at root or the pop failed). Off the Main thread the pop is
     * posted to Main and `true` is returned, meaning only that it was dispatched.
     */
    fun navigateBack(): Boolean = navigateBackReporting(onNotPopped = null)

    /**
     * Like [navigateBack], but reports an asynchronous pop failure.
     *
     * When the call is posted to Main, [onNotPopped] is invoked on Main if nothing could
     * be popped (at root or a pop failure). It is not invoked on the synchronous
     * Main-thread path, where the return value already tells the caller.
     */
    internal fun navigateBackReporting(onNotPopped: (() -> Unit)?): Boolean {
        // On Main the pop runs synchronously and the caller gets the real result. From any other
        // thread, NavController is only touched through mainScope.
        if (isOnMainThread()) return popOnMain()
        SeldaroLogger.d("TypeSafeNavigator", "navigateBack() called off the main thread; posting the pop to Main")
        mainScope.launch {
            // Runs on Main. If the scope is cancelled before this runs, neither the pop nor
            // onNotPopped happens.
            if (!popOnMain()) onNotPopped?.invoke()
        }
        // This only means the pop was posted. A failed async pop is reported through onNotPopped
        // and never through this value.
        return true
    }

    /** Performs the actual pop. MUST be called on the Main thread. Returns the real result. */
    private fun popOnMain(): Boolean {
        SeldaroLogger.d("TypeSafeNavigator", "Navigating back")
        // Any exception becomes false, so a thrown pop and being at root look the same to callers.
        // Only the log tells them apart.
        return runCatching { navController.popBackStack() }
            .onSuccess { if (!it) SeldaroLogger.w("TypeSafeNavigator", "Cannot navigate back - already at root") }
            .onFailure { SeldaroLogger.e("TypeSafeNavigator", "Failed to navigate back", it) }
            .getOrDefault(false)
    }

    /**
     * Navigate back to a specific route (inclusive = remove target route from stack).
     *
     * @param route The route to navigate back to
     * @param inclusive If true, removes the target route from the back stack
     * @return the real pop result on the Main thread; `true` (dispatched) when called
     *   off the Main thread
     */
    fun navigateBackTo(route: TypeSafeRoute, inclusive: Boolean = false): Boolean =
        navigateBackToReporting(route, inclusive, onNotPopped = null)

    /** Like [navigateBackTo], but reports an asynchronous pop failure — see [navigateBackReporting]. */
    internal fun navigateBackToReporting(
        route: TypeSafeRoute,
        inclusive: Boolean,
        onNotPopped: (() -> Unit)?
    ): Boolean {
        if (isOnMainThread()) return popToOnMain(route, inclusive)
        SeldaroLogger.d("TypeSafeNavigator", "navigateBackTo() called off the main thread; posting the pop to Main")
        mainScope.launch {
            if (!popToOnMain(route, inclusive)) onNotPopped?.invoke()
        }
        return true
    }

    /** Performs the actual targeted pop. MUST be called on the Main thread. Returns the real result. */
    private fun popToOnMain(route: TypeSafeRoute, inclusive: Boolean): Boolean {
        SeldaroLogger.d("TypeSafeNavigator", "Navigating back to ${route::class.simpleName} (inclusive=$inclusive)")
        // false covers both a route absent from the back stack and a pop that threw.
        return runCatching { navController.popBackStack(route, inclusive) }
            .onSuccess { if (!it) SeldaroLogger.w("TypeSafeNavigator", "Route ${route::class.simpleName} not found in back stack") }
            .onFailure { SeldaroLogger.e("TypeSafeNavigator", "Failed to navigate back to ${route::class.simpleName}", it) }
            .getOrDefault(false)
    }

    /** Cancels the navigator's coroutine scope. */
    fun dispose() {
        // After cancellation, later launches on mainScope never run. navigate and replace then do
        // nothing and their onError is not called. Off-Main back calls still return true.
        mainScope.coroutineContext[Job]?.cancel()
    }

    /**
     * Navigate and clear the back stack up to [popUpTo].
     *
     * @param route The route to navigate to
     * @param popUpTo The route to pop up to
     * @param popUpToInclusive Whether to also pop the target route
     * @param singleTop Whether to launch as single top
     * @param onError Invoked if the navigation throws
     */
    fun navigateAndClearBackStack(
        route: TypeSafeRoute,
        popUpTo: TypeSafeRoute,
        popUpToInclusive: Boolean = false,
        singleTop: Boolean = true,
        onError: (() -> Unit)? = null
    ) {
        navigate(route, {
            popUpTo(popUpTo) {
                inclusive = popUpToInclusive
            }
            // Defaults to true here, so navigating again to the route already on top reuses that
            // entry.
            this.launchSingleTop = singleTop
        }, onError)
    }

    /**
     * Navigate and clear entire back stack.
     *
     * @param route The route to navigate to
     * @param onError Invoked if the navigation throws
     */
    fun navigateAndClearAll(route: TypeSafeRoute, onError: (() -> Unit)? = null) {
        navigate(route, {
            // The graph itself is the root of the back stack, so popping it inclusively clears all.
            popUpTo(navController.graph.id) {
                inclusive = true
            }
        }, onError)
    }

    /**
     * Get the current destination's route string.
     *
     * For type-safe route checking, use NavController directly with type checks.
     *
     * @return Route string of the current destination, or null
     */
    fun getCurrentRoute(): String? {
        return navController.currentDestination?.route
    }

    /**
     * Check if navigation can go back.
     *
     * @return true if there is a previous back stack entry
     */
    fun canGoBack(): Boolean = navController.previousBackStackEntry != null
}
