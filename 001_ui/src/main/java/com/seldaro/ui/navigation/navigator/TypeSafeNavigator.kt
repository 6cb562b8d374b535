/*
 * Wraps a NavHostController so callers navigate by TypeSafeRoute objects instead of touching the
 * controller directly. navigate and replace are asynchronous: they queue the controller call on a
 * main-thread coroutine, log any failure and then call the optional onError. The back-navigation
 * methods run synchronously and return whether a pop happened. The two clear-stack helpers only
 * build pop-up options and pass them to navigate. The scope belongs to this instance, and after
 * dispose cancels it, later navigate or replace calls do nothing.
 */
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

class TypeSafeNavigator(
    private val navController: NavHostController,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later calls, and the
     * Main dispatcher runs controller calls on the main thread.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun navigate(
        route: TypeSafeRoute,
        builder: (NavOptionsBuilder.() -> Unit)? = null,
        onError: (() -> Unit)? = null,
    ) {
        SeldaroLogger.d(TAG, "Navigating to ${route::class.simpleName}")
        mainScope.launch {
            try {
                if (builder != null) {
                    navController.navigate(route) { builder() }
                } else {
                    navController.navigate(route)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                SeldaroLogger.e(TAG, "Failed to navigate to ${route::class.simpleName}", e)
                onError?.invoke()
            }
        }
    }

    fun replace(
        route: TypeSafeRoute,
        onError: (() -> Unit)? = null,
    ) {
        SeldaroLogger.d(TAG, "Replacing top with ${route::class.simpleName}")
        mainScope.launch {
            try {
                // The pop comes first, so a stack of A,B given replace(C) becomes A,C;
                // launchSingleTop stops C being stacked twice if it is already on top after the
                // pop.
                navController.popBackStack()
                navController.navigate(route) { launchSingleTop = true }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                SeldaroLogger.e(TAG, "Failed to replace with ${route::class.simpleName}", e)
                onError?.invoke()
            }
        }
    }

    fun navigateBack(): Boolean {
        SeldaroLogger.d(TAG, "Navigating back")
        // A thrown exception and a false pop both give false, so callers only need to check the
        // returned value.
        return runCatching { navController.popBackStack() }
            .onSuccess {
                if (!it) SeldaroLogger.w(TAG, "Cannot navigate back - already at root")
            }
            .onFailure { SeldaroLogger.e(TAG, "Failed to navigate back", it) }
            .getOrDefault(false)
    }

    fun navigateBackTo(
        route: TypeSafeRoute,
        inclusive: Boolean = false,
    ): Boolean {
        SeldaroLogger.d(TAG, "Navigating back to ${route::class.simpleName} (inclusive=$inclusive)")
        return runCatching { navController.popBackStack(route, inclusive) }
            .onSuccess { if (!it) SeldaroLogger.w(TAG, "Route ${route::class.simpleName} not found in back stack") }
            .onFailure { SeldaroLogger.e(TAG, "Failed to navigate back to ${route::class.simpleName}", it) }
            .getOrDefault(false)
    }

    fun navigateAndClearBackStack(
        route: TypeSafeRoute,
        popUpTo: TypeSafeRoute,
        popUpToInclusive: Boolean = false,
        singleTop: Boolean = true,
        onError: (() -> Unit)? = null,
    ) {
        navigate(
            route = route,
            builder = {
                popUpTo(popUpTo) { inclusive = popUpToInclusive }
                launchSingleTop = singleTop
            },
            onError = onError,
        )
    }

    fun navigateAndClearAll(
        route: TypeSafeRoute,
        onError: (() -> Unit)? = null,
    ) {
        navigate(
            route = route,
            builder = { popUpTo(navController.graph.id) { inclusive = true } },
            onError = onError,
        )
    }

    fun getCurrentRoute(): String? = navController.currentDestination?.route

    /**
     * True only when an entry sits below the current destination.
     */
    fun canGoBack(): Boolean = navController.previousBackStackEntry != null

    fun dispose() {
        mainScope.coroutineContext[Job]?.cancel()
    }

    companion object {
        private const val TAG = "TypeSafeNavigator"
    }
}
