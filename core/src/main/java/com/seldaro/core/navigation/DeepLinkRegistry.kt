/*
 * Holds the process's deep-link patterns and turns a URI into the first route one of them yields.
 * A pattern whose factory returns null lets the search go on to the next pattern.
 */
package com.seldaro.core.navigation

import java.util.concurrent.CopyOnWriteArrayList

/** The app's deep-link patterns, tried in registration order. */
object DeepLinkRegistry {
    /**
     * The copy-on-write list lets register run while parse iterates over a snapshot.
     */
    private val patterns = CopyOnWriteArrayList<DeepLinkPattern>()

    fun register(pattern: DeepLinkPattern) {
        patterns += pattern
    }

    /**
     * The route of the first pattern that matches the path of [uri] and builds one; `?query`
     * parameters join the path parameters (the query wins on a shared name). Null when none does.
     */
    fun parse(uri: String): TypeSafeRoute? {
        val path = uri.substringBefore('#').substringBefore('?')
        // Pairs without "=" are dropped, "a=b=c" gives a → "b=c", a repeated name keeps its last
        // value, and "+" decodes to a space here, unlike in the path.
        val query = uri.substringBefore('#').substringAfter('?', "")
            .split('&')
            .filter { it.contains('=') }
            .associate {
                DeepLinkPattern.decodeUriComponent(it.substringBefore('=')) to
                    DeepLinkPattern.decodeUriComponent(it.substringAfter('='))
            }
        for (pattern in patterns) {
            val params = pattern.matchPath(path) ?: continue
            pattern.routeFor(params + query)?.let { return it }
        }
        return null
    }
}
