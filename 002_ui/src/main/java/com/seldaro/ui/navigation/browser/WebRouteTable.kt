package com.seldaro.ui.navigation.browser

import androidx.navigation.NavBackStackEntry
import com.seldaro.core.navigation.DeepLinkPattern
import com.seldaro.core.navigation.DeepLinkRegistry

/**
 * Maps between the browser URL and navigation, in both directions:
 *
 * - **Out** — [pathForEntry]: the current [NavBackStackEntry] maps to a web pathname beneath [basePath].
 * - **In** — [targetForUrl]: the current URL (path + `#hash`) maps back to a [WebNavTarget].
 *
 * Routes are matched by their **declared template** (`/chat/{roomId}`), so the web path contains the
 * actual argument value.
 *
 * Build one with [webRouteTable]. Entries are tried in registration order, so declare a more specific
 * path before a catch-all.
 */
class WebRouteTable internal constructor(
    val basePath: String,
    private val entries: List<Entry>,
    private val useDeepLinkRegistry: Boolean,
) {

    /**
     * Resolves the current [entry] to a web pathname, or null if no registered entry matches it or the
     * matching entry can't render a path for it.
     */
    fun pathForEntry(entry: NavBackStackEntry): String? {
        val match = entries.firstOrNull { it.matches(entry) } ?: return null
        val relative = match.relativePathFor(entry) ?: return null
        // Trimming stops a root base "/" from doubling the slash, so "/" + "/chat/42" gives
        // "/chat/42" and "/app" gives "/app/chat/42".
        return basePath.trimEnd('/') + relative
    }

    /**
     * Resolves the current browser [pathname] (e.g. `/app/chat/42`) plus [hash] — a `#fragment`
     * (with or without the leading `#`) holding an in-app path (`/app#/chat/42` → hash `#/chat/42`) —
     * to a [WebNavTarget], or null if unresolvable. A resolvable hash wins; otherwise the path beneath
     * [basePath] is used, and an `?query` on it is read as parameters, so a `?roomId=42` lands on
     * `/chat/{roomId}`.
     */
    fun targetForUrl(pathname: String, hash: String): WebNavTarget? {
        // A URL fragment holding an in-app path takes precedence over the pathname.
        val hashRelative = hash.removePrefix("#").substringBefore('#').takeIf { it.isNotBlank() }
        if (hashRelative != null) {
            // A hash like "#chat/42" gets a leading slash ("/chat/42") so it matches the same
            // templates as a pathname.
            val hashPath = if (hashRelative.startsWith("/")) hashRelative else "/$hashRelative"
            // A hash that does not resolve does not end the lookup; the pathname is tried next.
            targetForRelative(hashPath)?.let { return it }
        }
        return relativeOf(pathname)?.let { targetForRelative(it) }
    }

    /** The relative web path of the first entry matching [entry], or null. */
    internal fun relativePathForEntry(entry: NavBackStackEntry): String? =
        entries.firstOrNull { it.matches(entry) }?.relativePathFor?.invoke(entry)

    internal fun targetForRelative(relative: String): WebNavTarget? {
        val path = relative.substringBefore('?')
        // Without a '?' the query is empty, and parseQuery then yields no parameters.
        val query = relative.substringAfter('?', "")
        for (entry in entries) {
            val fromPath = matchTemplate(entry.template, path) ?: continue
            // On a shared key the query value wins, so "/chat/1?roomId=2" gives roomId 2.
            val params = fromPath + parseQuery(query)
            // A null target lets a later entry whose template also matches have a try.
            entry.targetFor(params)?.let { return it }
        }
        if (useDeepLinkRegistry) {
            // The registry receives the relative path with its query still attached.
            DeepLinkRegistry.parse(relative)?.let { return WebNavTarget.TypedRoute(it) }
        }
        return null
    }

    /**
     * Strips [basePath] from [pathname], returning the in-app relative path, or null if outside it or
     * at its root.
     */
    private fun relativeOf(pathname: String): String? {
        val base = basePath.trimEnd('/')
        val relative = pathname.substringBefore('#') // the fragment is the hash, not part of the path
            .takeIf { it == base || it.startsWith("$base/") }
            ?.removePrefix(base)
            ?: return null
        // Edge slashes are dropped, so "/app/chat/42/" gives "/chat/42", while "/app" or "/app/"
        // gives null.
        return ("/" + relative.trim('/')).takeIf { it != "/" }
    }

    private fun matchTemplate(template: String, path: String): Map<String, String>? =
        probePattern(template).matchPath(path)

    private fun parseQuery(query: String): Map<String, String> =
        query.split('&')
            .filter { it.isNotEmpty() }
            .mapNotNull { pair ->
                val eq = pair.indexOf('=')
                // A pair without '=' is dropped, and for a repeated key toMap keeps the last
                // value.
                if (eq < 0) {
                    null
                } else {
                    DeepLinkPattern.decodeUriComponent(pair.substring(0, eq)) to
                        DeepLinkPattern.decodeUriComponent(pair.substring(eq + 1))
                }
            }
            .toMap()

    /** One registered screen. */
    class Entry(
        /** Normalized `/`-rooted template of the declared path, e.g. `/chat/{roomId}`. */
        val template: String,
        /** True when this entry's graph destination is the current entry. */
        val matches: (NavBackStackEntry) -> Boolean,
        /** The web pathname the entry renders at, or null if [matches] but unmappable. */
        val relativePathFor: (NavBackStackEntry) -> String?,
        /** [template] params → [WebNavTarget], or null if none. */
        val targetFor: (Map<String, String>) -> WebNavTarget?,
    )

    /**
     * Probe patterns in this file are only used for matchPath, and the route factory throws if it
     * is ever invoked.
     */
    companion object {
        /** Not used for matching here; satisfies [DeepLinkPattern]'s required route factory. */
        private val neverRoute: (Map<String, String>) -> Nothing = { error("probe pattern is match-only") }

        /** A match-only pattern for [template]. */
        internal fun probePattern(template: String): DeepLinkPattern = DeepLinkPattern(template, neverRoute)
    }
}
