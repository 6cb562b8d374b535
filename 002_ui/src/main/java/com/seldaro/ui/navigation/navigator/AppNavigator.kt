package com.seldaro.ui.navigation.navigator

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.core.app.AppViewModel
import com.seldaro.core.di.SeldaroKoin
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.navigation.AuthRoute
import com.seldaro.core.navigation.NavArgs
import com.seldaro.core.navigation.NavOptions
import com.seldaro.core.navigation.NavigationHandler
import com.seldaro.core.navigation.Navigator
import com.seldaro.core.navigation.TypeSafeRoute
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

private const val TAG = "AppNavigator"

/**
 * App-wide [NavigationHandler] and [Navigator]. Registers itself with [AppViewModel]
 * on creation.
 *
 * Typed navigation goes through `navigate(route: TypeSafeRoute, options: NavOptions)`;
 * the string-route overloads are deprecated. A typed back-stack projection is kept in
 * [backStack] and [current] alongside the [TypeSafeNavigator].
 *
 * @see com.seldaro.core.navigation.TypeSafeRoute
 * @see com.seldaro.core.navigation.NavOptions
 */
class AppNavigator : NavigationHandler, Navigator {

    companion object {

        /**
         * Kept in the companion, so it is shared by every AppNavigator instance.
         * setNavigationController and reset write it, and the string-route helpers read it.
         */
        var navigationController: NavHostController? = null

        /**
         * Returns whatever instance SeldaroKoin resolves for AppNavigator.
         */
        fun shared(): AppNavigator {
            return SeldaroKoin.get<AppNavigator>()
        }
    }

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Main-thread scope for navigation mutations. `NavController.navigate`/`popBackStack`
     * must run on the main thread, so each NavController call is marshalled here.
     */
    val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The auth sub-graph nav controller: [goBackAuth] pops on it, and while its graph is shown
     * typed navigation sends [AuthRoute] targets to it.
     */
    var authController: NavHostController? = null

    /** Registers the auth sub-graph's controller as [authController] (JVM name apart from its setter). */
    @JvmName("registerAuthController")
    fun setAuthController(controller: NavHostController) {
        authController = controller
    }

    private val _navArgsStateFlow = MutableStateFlow(NavArgs())
    private var _typeSafeNavigator: TypeSafeNavigator? = null

    /**
     * Current TypeSafeNavigator instance, or null before [setNavigationController].
     */
    val typeSafeNavigator: TypeSafeNavigator?
        get() = _typeSafeNavigator

    private val _backStack = MutableStateFlow<List<TypeSafeRoute>>(emptyList())

    /**
     * Projection of the typed back-stack. The most-recent element is the current
     * destination. Updated on every typed navigation. Callers MUST treat this as
     * read-only.
     */
    override val backStack: StateFlow<List<TypeSafeRoute>> = _backStack

    private val _current = MutableStateFlow<TypeSafeRoute?>(null)

    /**
     * The current top-of-stack typed route (mirror of `backStack.lastOrNull()`,
     * exposed as its own StateFlow for ergonomic UI observation).
     */
    override val current: StateFlow<TypeSafeRoute?> = _current

    /** Navigation args keyed by string route, stored by [setArgs]. */
    private val argsByRoute: MutableMap<String, NavArgs> = mutableMapOf()

    val latestArgs: StateFlow<NavArgs> = _navArgsStateFlow

    var homeDestination: String = "business/home"

    var homeTypeSafeRoute: TypeSafeRoute? = null

    var screenWidth: Dp = 400.dp

    var screenHeight: Dp = 600.dp

    init {
        // Property initialisers run in declaration order before this block, so every field above
        // is set when the handler is registered.
        AppViewModel.setNavigationHandler(this)
    }

    //region Typed-route navigation

    /**
     * Navigate to a [TypeSafeRoute] destination, honoring [options]. This is the
     * canonical navigation API; the [Deprecated] string variants below remain for
     * older call sites.
     *
     * The typed projection is updated first and rolled back if the navigator rejects
     * the request. Returns false, with the projection unchanged, when no navigator is attached.
     */
    override fun navigate(destination: TypeSafeRoute, options: NavOptions): Boolean {
        // While the sign-in dialog shows its graph, its routes go to the dialog's controller.
        val auth = authController?.takeIf { destination is AuthRoute && it.currentBackStackEntry != null }
        // A signed-in user goes where home leads: the dialog closes, or the main graph opens home.
        if (destination == AuthRoute.PostSplash) {
            if (auth != null) AuthViewModel().completeLogin()
            else homeTypeSafeRoute?.let { return navigate(it, options) } ?: navigateStringRoute(homeDestination)
            return true
        }
        val nav = if (auth != null) TypeSafeNavigator(auth) else typeSafeNavigator
        if (nav == null) {
            SeldaroLogger.w(TAG, "Navigator not initialized - call setNavigationController() first")
            return false
        }
        // Applied BEFORE the underlying NavController is touched so a synchronous
        // `backStack` observer sees the post-navigate state immediately, but mutations
        // are undone if the NavController side doesn't accept the request.
        val baselineStack = _backStack.value
        val baselineTop = baselineStack.lastOrNull()
        if (auth == null) updateStateFor(options, destination)

        // Restores both flows to the snapshot taken before updateStateFor. It is passed to every
        // branch as the rejection callback.
        val rollback = { _backStack.value = baselineStack; _current.value = baselineTop }
        when (options) {
            // A null builder applies no extra NavOptionsBuilder settings.
            NavOptions.Default -> nav.navigate(destination, null, rollback)
            NavOptions.Replace -> nav.replace(route = destination, onError = rollback)
            is NavOptions.ClearTo -> nav.navigateAndClearBackStack(
                route = destination,
                popUpTo = options.popTo,
                popUpToInclusive = options.inclusive,
                singleTop = options.singleTop,
                onError = rollback,
            )
            NavOptions.ClearAll -> nav.navigateAndClearAll(route = destination, onError = rollback)
            NavOptions.SingleTop -> nav.navigate(destination, { launchSingleTop = true }, rollback)
        }
        // True means the request was handed to the navigator. A later rejection is reported only
        // by the rollback, not by this value.
        return true
    }

    /**
     * Pop the top of the stack. Returns true on success. Updates the typed projection.
     */
    override fun pop(): Boolean {
        val baselineStack = _backStack.value
        val nav = typeSafeNavigator
        if (nav == null) {
            SeldaroLogger.w(TAG, "TypeSafeNavigator not initialized")
            return false
        }
        // Unlike navigate, the projection is not changed up front. Its top is dropped only after
        // the navigator reports a successful pop.
        val popped = nav.navigateBackReporting(
            onNotPopped = { _backStack.value = baselineStack; _current.value = baselineStack.lastOrNull() },
        )
        if (popped) dropProjectionTop()
        return popped
    }

    /**
     * Pop to a specific [route] in the back stack. Returns true on success.
     */
    override fun popTo(route: TypeSafeRoute, inclusive: Boolean): Boolean {
        val baselineStack = _backStack.value
        val nav = typeSafeNavigator
        if (nav == null) {
            SeldaroLogger.w(TAG, "TypeSafeNavigator not initialized")
            return false
        }
        val popped = nav.navigateBackToReporting(
            route = route,
            inclusive = inclusive,
            onNotPopped = { _backStack.value = baselineStack; _current.value = baselineStack.lastOrNull() },
        )
        if (popped) {
            val stack = _backStack.value
            // If route is not in the projection (for example, it was reached through a string
            // route), the controller may still pop while the projection stays as is. With [A, B,
            // C] and route A, non-inclusive leaves [A] and inclusive leaves [].
            val idx = stack.indexOfLast { it == route }
            if (idx >= 0) {
                // Copied so the flow does not hold a subList view of the old list.
                _backStack.value = if (inclusive) stack.subList(0, idx).toList() else stack.subList(0, idx + 1).toList()
                _current.value = _backStack.value.lastOrNull()
            }
        }
        return popped
    }

    /**
     * Clear ALL entries on the back stack and set [route] as the new bottom-of-stack.
     * Convenience over `navigate(route, NavOptions.ClearAll)`.
     */
    override fun clearTo(route: TypeSafeRoute) {
        navigate(route, NavOptions.ClearAll)
    }

    // Typed-stack projection helpers.
    private fun dropProjectionTop() {
        // On an empty projection this leaves it empty and current null.
        _backStack.value = _backStack.value.dropLast(1)
        _current.value = _backStack.value.lastOrNull()
    }

    private fun restoreProjection(stack: List<TypeSafeRoute>) {
        _backStack.value = stack
        _current.value = stack.lastOrNull()
    }

    private fun updateStateFor(options: NavOptions, route: TypeSafeRoute) {
        val current = _backStack.value
        val next: List<TypeSafeRoute> = when (options) {
            NavOptions.Default -> current + route
            // On an empty projection dropLast(1) yields an empty list, so Replace gives [route].
            NavOptions.Replace -> current.dropLast(1) + route
            is NavOptions.ClearTo -> {
                // indexOfLast picks the most recent match. With [A, B, C, B] and popTo = B,
                // inclusive yields [A, B, C] and non-inclusive keeps all four; route is then
                // appended. If popTo is absent, the whole stack is kept and route is pushed on
                // top.
                val popIdx = current.indexOfLast { it == options.popTo }
                val post = when {
                    popIdx < 0 -> current
                    options.inclusive -> current.subList(0, popIdx)
                    else -> current.subList(0, popIdx + 1)
                }
                // With singleTop, route is not appended when the trimmed stack already ends with
                // an equal route. toList() copies the subList view so the flow never holds a view
                // backed by the previous list.
                if (options.singleTop && post.lastOrNull() == route) post.toList() else post.toList() + route
            }
            NavOptions.ClearAll -> listOf(route)
            // Equality is by equals, so a route equal to the top, not only the same instance,
            // leaves the stack unchanged.
            NavOptions.SingleTop -> if (current.lastOrNull() == route) current else current + route
        }
        _backStack.value = next
        _current.value = next.lastOrNull()
    }

    override fun navigate(to: TypeSafeRoute) {
        navigate(to, NavOptions.Default)
    }

    fun navigate(route: TypeSafeRoute, builder: (NavOptionsBuilder.() -> Unit)?) {
        val nav = typeSafeNavigator
        if (nav != null) {
            nav.navigate(route, builder)
        } else {
            SeldaroLogger.w(TAG, "TypeSafeNavigator not initialized - call setNavigationController() first")
        }
    }

    //endregion Typed-route navigation

    // region API Call flow

    fun setArgs(route: String, value: NavArgs) {
        // The map and latestArgs are both updated synchronously, so successive calls leave them
        // in call order.
        argsByRoute[route] = value
        _navArgsStateFlow.value = value
    }

    fun getArgs(route: String, callBack: (NavArgs) -> Unit) {
        // An unknown route gets a fresh NavArgs. latestArgs is set before the callback runs
        // synchronously on the caller's thread.
        val args = argsByRoute[route] ?: NavArgs()
        _navArgsStateFlow.value = args
        callBack(args)
    }

    //endregion API Call flow

    //region Navigation Helpers

    @Deprecated(
        message = "String-based navigation is being retired in Navigation 3.0. Migrate the call site to a TypeSafeRoute subclass; new code must use navigate(route: TypeSafeRoute, options: NavOptions).",
        replaceWith = ReplaceWith("navigate(route = typedRoute)"),
        level = DeprecationLevel.WARNING
    )
    override fun navigate(route: String) {
        SeldaroLogger.d(TAG, "Navigating to $route")
        navigateStringRoute(route)
    }

    @Deprecated(
        message = "String URL + NavArgs side-channel is retiring in Navigation 3.0. Promote the page to a TypeSafeRoute subclass whose fields carry the params directly — then use navigate(route: TypeSafeRoute, options: NavOptions).",
        level = DeprecationLevel.WARNING
    )
    fun navigate(url: String, args: NavArgs?) {
        setArgs(url, args ?: NavArgs())
        navigateStringRoute(url)
    }

    fun updateArgs(args: NavArgs) {
        _navArgsStateFlow.value = args
    }

    fun getNavArgs(callBack: (NavArgs) -> Unit) {
        // Args are keyed by the controller's current destination route, so they must have been
        // stored by setArgs under that exact route string.
        getArgs(navigationController?.currentDestination?.route ?: "") {
            callBack(it)
        }
    }

    private fun navigateStringRoute(route: String) {
        if (navigationController == null) {
            SeldaroLogger.w(TAG, "Cannot navigate to $route - no NavHostController attached")
            return
        }
        launchOnMain(action = "navigate to $route", controllerOf = { navigationController }) { it.navigate(route) }
    }

    override fun navigateBackSafe(): Boolean {
        val nav = typeSafeNavigator
        return if (nav != null) {
            nav.navigateBack().also { if (it) dropProjectionTop() }
        } else {
            SeldaroLogger.w(TAG, "TypeSafeNavigator not initialized")
            false
        }
    }

    /**
     * Pops the back stack when there is a previous entry; otherwise navigates to
     * [fallbackRoute] with `launchSingleTop = true`, popping the current entry
     * (inclusive) so the back stack ends up holding only the fallback.
     *
     * Safe to call from any thread: off the main thread the work is posted to
     * [mainScope] and `true` is returned right away. The posted call is dropped if
     * the controller was replaced in the meantime.
     *
     * @param fallbackRoute The route to navigate to when the backstack has no
     *                      previous entry to pop into. When this is already the
     *                      current route nothing happens and `false` is returned.
     * @return `false` when [navigationController] is null; otherwise the result of
     *         the attempt, or `true` when the call was posted to the main thread.
     */
    fun navigateBackOr(fallbackRoute: String): Boolean {
        val controller = navigationController
        if (controller == null) {
            SeldaroLogger.w(TAG, "navigateBackOr: no NavHostController attached - call setNavigationController() first")
            return false
        }
        if (!isOnMainThread()) {
            SeldaroLogger.d(TAG, "navigateBackOr() called off the main thread; posting to Main")
            mainScope.launch {
                // Identity check: a different controller instance drops the call even if it
                // compares equal. The captured controller is used only while it is still the
                // attached one.
                if (navigationController !== controller) {
                    SeldaroLogger.d(TAG, "navigateBackOr: the NavHostController was replaced before the posted call ran; dropping it")
                    return@launch
                }
                backOrFallbackOnMain(controller, fallbackRoute)
            }
            // True here only means the work was posted. The outcome of the posted call is not
            // reported.
            return true
        }
        return backOrFallbackOnMain(controller, fallbackRoute)
    }

    /**
     * Body of [navigateBackOr]; must run on the main thread. Errors other than
     * cancellation are logged and reported as `false`.
     */
    private fun backOrFallbackOnMain(
        controller: NavHostController,
        fallbackRoute: String,
    ): Boolean {
        return try {
            val current = controller.currentDestination
            when {
                // A previous entry is checked first, so the fallback is used only when the current
                // entry is the only one.
                controller.previousBackStackEntry != null -> {
                    val did = controller.popBackStack()
                    // Drop the matching top entry so a synchronous `backStack`
                    // observer agrees with the controller.
                    if (did) dropProjectionTop()
                    did
                }
                current?.route == fallbackRoute -> {
                    // Already on the fallback with nothing underneath — nothing to do.
                    SeldaroLogger.d(TAG, "navigateBackOr: already on $fallbackRoute with nothing underneath")
                    false
                }
                else -> {
                    // No previous entry to pop into → hand off to the fallback route.
                    // popUpTo on the current entry so the stack ends up with ONLY the
                    // fallback.
                    SeldaroLogger.d(TAG, "navigateBackOr: back stack is empty; opening $fallbackRoute")
                    controller.navigate(fallbackRoute) {
                        if (current != null) {
                            // Removes the current entry so only the fallback remains. With no
                            // current destination, it just navigates single-top.
                            popUpTo(current.id) { inclusive = true }
                        }
                        launchSingleTop = true
                    }
                    // The fallback is a string route, so the typed projection is cleared.
                    restoreProjection(emptyList())
                    true
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the enclosing coroutine is still cancelled as normal
            // rather than reported as a failed back.
            if (e is CancellationException) throw e
            SeldaroLogger.e(TAG, "navigateBackOr: failed to go back or open $fallbackRoute", e)
            false
        }
    }

    override fun navigateBackTo(route: TypeSafeRoute, inclusive: Boolean): Boolean {
        val nav = typeSafeNavigator

        return if (nav != null) {
            nav.navigateBackTo(route, inclusive)
        } else {
            SeldaroLogger.w(TAG, "TypeSafeNavigator not initialized")
            false
        }
    }

    fun navigateAndClearBackStack(
        route: TypeSafeRoute,
        popUpTo: TypeSafeRoute,
        popUpToInclusive: Boolean = false,
        singleTop: Boolean = true,
    ) {
        val nav = typeSafeNavigator
        if (nav != null) {
            nav.navigateAndClearBackStack(route, popUpTo, popUpToInclusive, singleTop)
        } else {
            SeldaroLogger.w(TAG, "TypeSafeNavigator not initialized")
        }
    }

    override fun goBack() {
        launchOnMain(action = "go back", controllerOf = { navigationController }) { it.popBackStack() }
    }

    /**
     * Go back, but confined to the **auth** sub-graph.
     *
     * This routes the pop through [authController] instead of the main
     * [navigationController]. Does nothing when no auth controller is registered.
     */
    fun goBackAuth() {
        launchOnMain(action = "go back (auth)", controllerOf = { authController }) { it.popBackStack() }
    }

    override fun popAll() {
        // Pops every entry above the graph's start destination, which the projection does not hold.
        launchOnMain(action = "pop", controllerOf = { navigationController }) {
            it.popBackStack(it.graph.findStartDestination().id, inclusive = false)
            restoreProjection(emptyList())
        }
    }

    /**
     * Marshal a [NavController] call onto the main thread. Cancel-transparent:
     * a cancellation is re-thrown; any other error thrown by [block] is logged so a
     * misbehaving nav call can't crash the app.
     * Nothing waits for the result — callers treat nav as fire-and-forget.
     *
     * [controllerOf] yields the controller to run [block] against; it is read on
     * the main thread so a controller swap that lands between the post and the run
     * targets the right one. `null` ⇒ drop the call.
     */
    private fun launchOnMain(
        action: String,
        controllerOf: () -> NavHostController?,
        block: (NavHostController) -> Unit,
    ) {
        mainScope.launch {
            // Read inside the coroutine on the main thread, so the controller current at run time
            // is used. A controller cleared before the run drops the call silently.
            val controller = controllerOf() ?: return@launch
            try {
                block(controller)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                SeldaroLogger.e(TAG, "Failed to $action", e)
            }
        }
    }

    //endregion Navigation Helpers

    //region Setup

    fun setNavigationController(controller: NavHostController) {
        navigationController = controller
        // The previous navigator is disposed before a new one wraps controller. The typed
        // projection is not cleared here, only in reset.
        _typeSafeNavigator?.dispose()
        _typeSafeNavigator = TypeSafeNavigator(controller)
        SeldaroLogger.d(TAG, "Initialized with dual-mode navigation support")
    }

    /**
     * Clears state only. Both coroutine scopes stay active, and authController is left as is.
     */
    fun reset() {
        _typeSafeNavigator?.dispose()
        navigationController = null
        _typeSafeNavigator = null
        argsByRoute.clear()
        _navArgsStateFlow.value = NavArgs()
        _backStack.value = emptyList()
        _current.value = null
    }

    /**
     * Cancel in-flight navigation coroutines. Also calls [reset] so a subsequent
     * re-attach via [setNavigationController] starts from a clean slate.
     */
    fun dispose() {
        reset()
        // Cancels every coroutine started in either scope, such as posted nav calls; the scopes
        // themselves stay usable for a later re-attach.
        scope.coroutineContext[Job]?.cancelChildren()
        mainScope.coroutineContext[Job]?.cancelChildren()
    }

    //endregion Setup
}
