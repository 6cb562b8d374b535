package com.seldaro.ui.navigation.browser

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph

/**
 * Keeps the browser history in sync with the NavController back stack: the URL becomes the **stack**.
 *
 *  * **Stack changes** (push/pop) → token the whole stack into `history.state` (push for a deeper
 *    stack, replace when it shrinks/diverges or no state is set yet) and mirror the URL.
 *  * **Browser Back/Forward** → restore that stack: `popBackStack(droppedCount)` + re-`navigateTo()`
 *    only the differing suffix.
 *  * **No `state`** → fall back to the URL ([WebRouteTable.targetForUrl]).
 *
 * Routes it can't round-trip appear in the stack as opaque `~<route>` tokens (kept, not deep-linkable).
 */
internal class BrowserUrlSync(
    private val table: WebRouteTable,
    private val adapter: BrowserHistoryAdapter,
    private val navigateTo: (WebNavTarget) -> Unit,
    private val popBackStack: (pops: Int) -> Unit,
) {
    /** The stack as of the last change we pushed to `history.state`. */
    private var lastTokens: List<String> = emptyList()

    /** Leaf entries only (NavGraph containers are skipped). */
    fun onStackChanged(entries: List<NavBackStackEntry>) {
        val visible = entries.filter { it.destination !is NavGraph }
        // A null route becomes "~?", which targetForToken never replays.
        val tokens = visible.map { table.relativePathForEntry(it) ?: "~${it.destination.route ?: "?"}" }
        // This is recorded before the empty check, so onPopState diffs against the real stack even
        // when it is empty.
        lastTokens = tokens
        if (tokens.isEmpty()) return

        val state = tokens.joinToString(SEPARATOR)
        val current = adapter.state()
        if (state == current) return // history already matches

        // new entries appended to the stored stack push; no stored stack, backward or a diverging
        // stack replaces.
        val currentTokens = current?.split(SEPARATOR)
        // Push only when the stored stack is a strict prefix of the new one: [a] to [a,b] pushes,
        // while [a,b] to [a] replaces.
        val appended = currentTokens != null && tokens.size > currentTokens.size && tokens.subList(0, currentTokens.size) == currentTokens
        // mirror the top entry's URL as a visible history entry; opaque/unmapped top → just update `state`.
        val url = tokens.last().takeIf { !it.startsWith(OPAQUE_PREFIX) }?.let { table.basePath.trimEnd('/') + it }
        if (appended) adapter.pushState(state, url) else adapter.replaceState(state, url)
    }

    /** Browser Back/Forward → replay the stack stored in `state` (or fall back to the URL). */
    fun onPopState() {
        val stored = adapter.state()
        if (stored == null) {
            // Without a stored stack nothing is popped; the URL's target is opened on top.
            table.targetForUrl(adapter.pathname(), adapter.hash())?.let(navigateTo)
            return
        }
        val target = stored.split(SEPARATOR)
        val cur = lastTokens
        var common = 0
        // Longest shared prefix: current [a,b,c] against stored [a,d] gives common 1, so pop 2 and
        // navigate to d.
        while (common < cur.size && common < target.size && cur[common] == target[common]) common++
        val diverging = cur.size - common
        if (diverging > 0) popBackStack(diverging)
        target.drop(common).forEach { token -> targetForToken(token)?.let(navigateTo) }
    }

    private fun targetForToken(token: String): WebNavTarget? =
        if (token.startsWith(OPAQUE_PREFIX)) {
            // Opaque tokens carry the raw route; unknown (`?`) or templated (`{name}`) ones are skipped.
            val concrete = token.removePrefix(OPAQUE_PREFIX).takeIf { it != "?" && '{' !in it }
            concrete?.let { WebNavTarget.StringRoute(it) }
        } else {
            table.targetForRelative(token)
        }

    companion object {
        /**
         * Tokens must not contain a newline, or split would cut one token in two.
         */
        const val SEPARATOR = "\n"
        const val OPAQUE_PREFIX = "~"
    }
}
