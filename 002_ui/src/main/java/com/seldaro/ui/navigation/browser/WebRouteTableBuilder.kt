package com.seldaro.ui.navigation.browser

import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.toRoute
import com.seldaro.core.navigation.DeepLinkPattern

/**
 * DSL builder for a [WebRouteTable]. Register a web path per screen. See [webRouteTable].
 */
class WebRouteTableBuilder @PublishedApi internal constructor() {
    /**
     * PublishedApi lets the public inline screen overloads reach this internal list.
     */
    @PublishedApi
    internal val entries: MutableList<WebRouteTable.Entry> = mutableListOf()

    // When set (via [WebRouteTableBuilder.deepLinks]), an unmatched `/path` falls back to
    // DeepLinkRegistry.parse.
    @PublishedApi
    internal var useDeepLinkRegistry: Boolean = false

    /**
     * Maps [path] (`/`-rooted) to the destination with string [route], with no path arguments.
     */
    fun screen(path: String, route: String) {
        // Edge whitespace and slashes are dropped, so " chat/list/ " becomes "/chat/list" and an
        // empty path becomes "/".
        val template = normalize(path)
        entries += WebRouteTable.Entry(
            template = template,
            matches = { it.destination.route == route },
            relativePathFor = { template },
            targetFor = { WebNavTarget.StringRoute(route) },
        )
    }

    /**
     * Maps [path] to the type-safe destination [T], always navigating to the fixed [route] instance;
     * no path arguments.
     */
    inline fun <reified T : Any> screen(path: String, route: T) {
        // hasRoute<T> matches any instance of T, yet the target is always the fixed route, so a T
        // with other arguments still renders at, and returns to, this one path.
        val template = normalize(path)
        entries += WebRouteTable.Entry(
            template = template,
            matches = { it.destination.hasRoute<T>() },
            relativePathFor = { template },
            targetFor = { WebNavTarget.TypedRoute(route) },
        )
    }

    /**
     * Maps [template] to the type-safe destination [T]: [toParams] turns the current [T] into the
     * template's `{placeholder}` values for the web path, and [fromParams] rebuilds [T] from the
     * parameters of a matched URL (or returns null when it can't).
     */
    inline fun <reified T : Any> screen(
        template: String,
        noinline toParams: (T) -> Map<String, String?>?,
        noinline fromParams: (Map<String, String>) -> T?,
    ) {
        val normalized = normalize(template)
        // A null from toParams makes the entry unmappable, so pathForEntry returns null instead of
        // trying a later entry.
        entries += WebRouteTable.Entry(
            template = normalized,
            matches = { it.destination.hasRoute<T>() },
            relativePathFor = { entry -> toParams(entry.toRoute<T>())?.let { DeepLinkPattern.buildPath(normalized, it) } },
            targetFor = { params -> fromParams(params)?.let { WebNavTarget.TypedRoute(it) } },
        )
    }

    /**
     * Additionally resolve `/path` URLs that no [screen] entry resolves against `DeepLinkRegistry`.
     */
    fun deepLinks() {
        // Calling this more than once has the same effect as calling it once.
        useDeepLinkRegistry = true
    }

    @PublishedApi
    internal fun normalize(path: String): String = "/" + path.trim().trim('/')
}
