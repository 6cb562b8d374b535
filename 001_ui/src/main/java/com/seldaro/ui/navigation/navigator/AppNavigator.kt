package com.seldaro.ui.navigation.navigator

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import com.seldaro.core.app.AppViewModel
import com.seldaro.core.log.SeldaroLogger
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
import org.koin.core.annotation.KoinInternalApi
import org.koin.mp.KoinPlatform

class AppNavigator : NavigationHandler, Navigator {
    /**
     * With SupervisorJob, one failed launch does not cancel its siblings. mainScope runs on Main
     * for controller access.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Controller of the auth nav graph, popped by goBackAuth()
    var authController: NavHostController? = null

    companion object {
        /**
         * Each call resolves the instance from Koin's root scope, so AppNavigator must be declared
         * there.
         */
        @OptIn(KoinInternalApi::class)
        fun shared(): AppNavigator = KoinPlatform.getKoin().scopeRegistry.rootScope.get<AppNavigator>()
        /**
         * This lives in the companion, so one controller is shared by every AppNavigator instance.
         * setNavigationController or reset on any instance changes it for all of them.
         */
        var navigationController: NavHostController? = null
    }


    // Projected back stack and current route, kept in sync by
    // navigate(TypeSafeRoute, options), pop, popTo and clearTo.
    private val _current = MutableStateFlow<TypeSafeRoute?>(null)
    override val current: StateFlow<TypeSafeRoute?> = _current

    private val _backStack = MutableStateFlow<List<TypeSafeRoute>>(emptyList())
    override val backStack: StateFlow<List<TypeSafeRoute>> = _backStack

    override fun navigate(route: TypeSafeRoute, options: NavOptions): Boolean {
        // Snapshot the pre-pass stack so a navigator miss can revert
        // the projection.
        val previous = _backStack.value

        val nav = typeSafeNavigator
        if (nav == null) {
            SeldaroLogger.w("AppNavigator", "Navigator not initialized - call setNavigationController() first")
            return false
        }

        // Update projection first.
        updateStateFor(options, route)
        // Restores the projection when the navigator misses the route.
        val revert = {
            _backStack.value = previous
            _current.value = previous.lastOrNull()
        }
        when (options) {
            NavOptions.Default -> nav.navigate(route, null, revert)
            NavOptions.Replace -> nav.replace(route, revert)
            is NavOptions.ClearTo -> nav.navigateAndClearBackStack(
                route,
                options.popTo,
                options.inclusive,
                options.singleTop,
                revert,
            )
            NavOptions.ClearAll -> nav.navigateAndClearAll(route, revert)
            NavOptions.SingleTop -> nav.navigate(route, { launchSingleTop = true }, revert)
        }
        // true only means the request was handed to the navigator. A later miss shows up only
        // through revert restoring the stack captured in previous.
        return true
    }

    override fun pop(): Boolean {
        val didPop = navigateBackSafe()
        if (didPop) {
            // Drop top to mirror Navigation's back stack.
            _backStack.value = _backStack.value.dropLast(1)
            // current always follows the new top and becomes null when the stack empties.
            _current.value = _backStack.value.lastOrNull()
        }
        return didPop
    }

    override fun popTo(route: TypeSafeRoute, inclusive: Boolean): Boolean {
        val didPop = navigateBackTo(route, inclusive)
        if (didPop) {
            val stack = _backStack.value
            // Best-effort truncate by last-equal index.
            val idx = stack.indexOfLast { it == route }
            // If the route is not in the projection, the projection stays as it is even though
            // Navigation did pop.
            if (idx >= 0) {
                val truncated = if (inclusive) stack.subList(0, idx) else stack.subList(0, idx + 1)
                _backStack.value = truncated.toList()
                _current.value = _backStack.value.lastOrNull()
            }
        }
        return didPop
    }

    override fun clearTo(route: TypeSafeRoute) {
        navigate(route, NavOptions.ClearAll)
    }

    private fun updateStateFor(options: NavOptions, route: TypeSafeRoute) {
        val prev = _backStack.value
        when (options) {
            NavOptions.Default -> {
                _backStack.value = prev + route
                _current.value = route
            }
            NavOptions.Replace -> {
                // On an empty stack dropLast(1) yields empty, so Replace then yields [route].
                _backStack.value = prev.dropLast(1) + route
                _current.value = route
            }
            is NavOptions.ClearTo -> {
                // The same truncation as popTo. For prev [H,L,S] with popTo = H and inclusive =
                // false, truncated is [H], so route S gives [H,S].
                val popIdx = prev.indexOfLast { it == options.popTo }
                val truncated = when {
                    popIdx < 0 -> prev // target absent: keep the whole stack
                    options.inclusive -> prev.subList(0, popIdx)
                    else -> prev.subList(0, popIdx + 1)
                }
                // With singleTop, the route is not pushed again when it already sits on the
                // truncated top. In the example above, route H with singleTop gives [H], not
                // [H,H].
                val base = if (!options.singleTop || truncated.lastOrNull() != route) {
                    truncated.toList() + route
                } else truncated.toList()
                _backStack.value = base
                _current.value = route
            }
            NavOptions.ClearAll -> {
                _backStack.value = listOf(route)
                _current.value = route
            }
            NavOptions.SingleTop -> {
                // Routes are compared by equality, so an equal route already on top is not pushed
                // a second time.
                if (prev.lastOrNull() != route) {
                    _backStack.value = prev + route
                }
                _current.value = route
            }
        }
    }


    // Type-safe navigator for protocol-based architecture
    var typeSafeNavigator: TypeSafeNavigator? = null
        /**
         * Only setNavigationController and reset change this.
         */
        private set

    // Canonical start destination for the main nav graph.
    var homeDestination: String = "business/home"

    // The current main-graph home route.
    var homeTypeSafeRoute: TypeSafeRoute? = null

    // Store latest args state for reactive updates
    private val _latestArgsState = MutableStateFlow<NavArgs>(NavArgs())
    val latestArgs: StateFlow<NavArgs> = _latestArgsState

    // Cache for navigation args - uses String keys to match real Navigation routes
    private val argsByRoute: MutableMap<String, NavArgs> = mutableMapOf()

    // ==================== Type-Safe Navigation Methods ====================

    /**
     * Navigate using type-safe [TypeSafeRoute] routes with default options.
     */
    override fun navigate(route: TypeSafeRoute) {
        navigate(route, NavOptions.Default)
    }

    /**
     * Navigate using a typed route with an optional [NavOptionsBuilder] block.
     */
    fun navigate(route: TypeSafeRoute, builder: (NavOptionsBuilder.() -> Unit)?) {
        val navigator = typeSafeNavigator
        if (navigator != null) {
            navigator.navigate(route, builder)
        } else {
            SeldaroLogger.w("AppNavigator", "TypeSafeNavigator not initialized - call setNavigationController() first")
        }
    }


    /**
     * Navigate back safely.
     * Returns true if navigation was successful, false otherwise.
     */
    override fun navigateBackSafe(): Boolean {
        return typeSafeNavigator?.navigateBack() ?: run {
            SeldaroLogger.w("AppNavigator", "TypeSafeNavigator not initialized")
            false
        }
    }

    /**
     * Navigate back to a specific route.
     */
    override fun navigateBackTo(route: TypeSafeRoute, inclusive: Boolean): Boolean {
        return typeSafeNavigator?.navigateBackTo(route, inclusive) ?: run {
            SeldaroLogger.w("AppNavigator", "TypeSafeNavigator not initialized")
            false
        }
    }

    /**
     * Navigate and clear back stack (type-safe).
     */
    fun navigateAndClearBackStack(
        route: TypeSafeRoute,
        popUpTo: TypeSafeRoute,
        popUpToInclusive: Boolean = false,
        singleTop: Boolean = true
    ) {
        val navigator = typeSafeNavigator
        if (navigator != null) {
            navigator.navigateAndClearBackStack(route, popUpTo, popUpToInclusive, singleTop)
        } else {
            SeldaroLogger.w("AppNavigator", "TypeSafeNavigator not initialized")
        }
    }

    /**
     * Legacy String-based navigation through the real Navigation controller.
     *
     * @deprecated Use [navigate] with a [TypeSafeRoute] subclass instead.
     *
     * To opt out, callers can annotate with `@Suppress("DEPRECATION")`.
     */
    @Deprecated(
        message = "String-based navigation is being retired in Navigation 3.0. Migrate the call site to a TypeSafeRoute subclass; new code must use navigate(route: TypeSafeRoute, options: NavOptions).",
        replaceWith = ReplaceWith("navigate(route = typedRoute)"),
        level = DeprecationLevel.WARNING
    )
    override fun navigate(route: String) {
        SeldaroLogger.d("AppNavigator", "Navigating to $route")
        
        // Use main scope since navController is typically accessed from UI layer
        mainScope.launch {
            try {
                navigationController?.navigate(route)
            } catch (e: Exception) {
                // The rethrow lets cancellation reach the scope instead of being logged as a
                // navigation failure.
                if (e is CancellationException) throw e  // Preserve cancellation
                SeldaroLogger.e("AppNavigator", "Failed to navigate to $route", e)
            }
        }
    }

    /**
     * Legacy flat-args two-parameter navigation surface.
     *
     * @deprecated Bridges to `setArgs()` + `navController.navigate(url)`. Promote the page to a [TypeSafeRoute]
     * subclass whose fields carry the params directly and navigate with it instead.
     */
    @Deprecated(
        message = "String URL + NavArgs side-channel is retiring in Navigation 3.0. Promote the page to a TypeSafeRoute subclass whose fields carry the params directly — then use navigate(route: TypeSafeRoute, options: NavOptions).",
        level = DeprecationLevel.WARNING
    )
    fun navigate(url: String, args: NavArgs?) {
        // Args are keyed by the url string. getNavArgs finds them only when this string equals the
        // destination's route.
        setArgs(url, args ?: NavArgs())
        // Use main scope since navController is typically accessed from UI layer
        mainScope.launch {
            // A url that matches no destination throws; it is logged instead of crashing the app.
            try {
                navigationController?.navigate(url)
            } catch (e: IllegalArgumentException) {
                SeldaroLogger.e("AppNavigator", "Cannot navigate to $url", e)
            }
        }
    }

    /**
     * Update arguments for current screen
     */
    fun updateArgs(args: NavArgs) {
        _latestArgsState.value = args
    }

    /**
     * Get navigation args for current screen
     */
    fun getNavArgs(callBack: (NavArgs) -> Unit) {
        val currentRoute = navigationController?.currentDestination?.route
        getArgs(currentRoute ?: "", callBack)
    }

    override fun popAll() {
        // Use main scope since navController is typically accessed from UI layer. Pops every
        // entry above the graph's start destination, which the projection does not hold.
        mainScope.launch {
            navigationController?.let { it.popBackStack(it.graph.findStartDestination().id, inclusive = false) }
            _backStack.value = emptyList()
            _current.value = null
        }
    }

    override fun goBack() {
        // Use main scope since navController is typically accessed from UI layer
        mainScope.launch {
            navigationController?.popBackStack()
        }
    }

    fun goBackAuth() {
        mainScope.launch {
            authController?.popBackStack()
        }
    }

    // MARK: - Wiring

    /**
     * Set the [NavHostController] reference for real navigation.
     * Call this from your App composable:
     * ```
     * val navController = rememberNavController()
     * val navigator = AppNavigator()
     * navigator.setNavigationController(navController)
     * ```
     */
    fun setNavigationController(controller: NavHostController) {
        navigationController = controller
        // Clean up previous navigator before creating a new one
        typeSafeNavigator?.dispose()
        // Initialize type-safe navigator for protocol-based navigation
        typeSafeNavigator = TypeSafeNavigator(controller)
        SeldaroLogger.d("AppNavigator", "Initialized with dual-mode navigation support")
    }

    /**
     * Reset all navigator state so stale controllers and cached args
     * don't carry over.
     */
    fun reset() {
        // Clean up TypeSafeNavigator before nulling.
        typeSafeNavigator?.dispose()
        navigationController = null
        typeSafeNavigator = null

        // Clear navigation args cache.
        argsByRoute.clear()
        // latestArgs goes back to a default NavArgs rather than keeping the last screen's args.
        _latestArgsState.value = NavArgs()

        // Reset the projected backStack/current.
        _backStack.value = emptyList()
        _current.value = null
    }

    fun dispose() {
        // First reset all state (clears args cache, backStack, controller, and nav scope)
        reset()
        // Then cancel the coroutines in flight; the scopes stay usable for a later re-attach
        scope.coroutineContext[Job]?.cancelChildren()
        mainScope.coroutineContext[Job]?.cancelChildren()
    }

    fun setArgs(route: String, value: NavArgs) {
        argsByRoute[route] = value
        _latestArgsState.value = value
    }

    fun getArgs(route: String, callBack: (NavArgs) -> Unit) {
        // A route with no stored args gets a fresh NavArgs. latestArgs is set before callBack runs,
        // so successive calls leave it in call order.
        val value = argsByRoute[route] ?: NavArgs()
        _latestArgsState.value = value
        callBack(value)
    }

    // MARK: - Screen dimensions (Compose layout coordinates, NOT physical pixels)

    /** Screen width in Compose dp. */
    var screenWidth: Dp = 400.dp

    /** Screen height in Compose dp. */
    var screenHeight: Dp = 600.dp

    init {
        // Every constructed instance registers itself with AppViewModel as its navigation handler.
        AppViewModel.setNavigationHandler(this)
    }
}
