package com.seldaro.ui.navigation.deeplink

import com.seldaro.core.di.SeldaroKoin
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.navigation.DeepLinkRegistry
import com.seldaro.core.navigation.NavOptions
import com.seldaro.ui.navigation.navigator.AppNavigator

/**
 * Resolves inbound deep links and routes them through [AppNavigator].
 *
 * [handleUri] is the general entry point — hand it any path-style URI string
 * and it parses the URI via [DeepLinkRegistry] into a
 * [com.seldaro.core.navigation.TypeSafeRoute], then navigates to it with
 * [com.seldaro.core.navigation.NavOptions.Default].
 *
 * Behaviour on unknown URIs:
 * 1. Log a warning ("No pattern registered for uri '<x>'").
 * 2. Return `false` — the caller decides whether to fall back. The handler
 *    never navigates on its own in that case.
 */
class DeepLinkHandler {
    companion object {
        /** Shared singleton resolved from Koin root scope. */
        fun shared(): DeepLinkHandler = SeldaroKoin.get<DeepLinkHandler>()
    }

    /**
     * Parse [uri] against the [DeepLinkRegistry] and navigate to the resulting
     * [com.seldaro.core.navigation.TypeSafeRoute].
     *
     * Returns the navigator's result when a registered pattern matched.
     * Returns `false` for an empty [uri] or when no pattern matched; the
     * caller is expected to decide what to do with the unhandled URI.
     */
    fun handleUri(uri: String): Boolean {
        // An empty uri returns false before parsing, so unlike an unmatched uri it logs no
        // warning.
        if (uri.isEmpty()) return false
        val route = DeepLinkRegistry.parse(uri)
        if (route == null) {
            SeldaroLogger.w("DeepLinkHandler", "No pattern registered for uri '$uri'")
            return false
        }
        SeldaroLogger.d("DeepLinkHandler", "Routing '$uri' to ${route::class.simpleName}")
        // The navigator's result is passed through, so a false here looks the same to callers as
        // an unmatched uri.
        return AppNavigator.shared().navigate(route, NavOptions.Default)
    }

    /**
     * Deprecated compatibility shim for page/param style links.
     * This bridge synthesizes `/${page}/${param.second}` and feeds [handleUri].
     *
     * Falls back to [AppNavigator.navigate] with the raw `page` name when no
     * URI pattern matches.
     */
    @Deprecated(
        message = "Use handleUri(uri) with a full path string like '/product/abc' — the DeepLinkRegistry resolves it to a TypeSafeRoute via registered patterns.",
        replaceWith = ReplaceWith("handleUri(\"/\$page/\${param.second}\")"),
        level = DeprecationLevel.WARNING,
    )
    fun handleDeepLink(page: String, param: Pair<String, Any?>) {
        SeldaroLogger.d("DeepLinkHandler", "handleDeepLink page=$page param=$param")
        // An empty page returns before building a uri, so neither handleUri nor the string-key
        // fallback runs.
        if (page.isEmpty()) return
        // Only the pair's value is used and its key is ignored. A null value becomes the literal
        // text, e.g. page "product" with ("id", null) gives "/product/null".
        val synthUri = "/$page/${param.second}"
        // The fallback runs whenever handleUri returns false. That covers both an unmatched uri
        // and a matched route the navigator reported as not handled.
        if (handleUri(synthUri)) return
        // No URI pattern matched: delegate to AppNavigator's string-key navigation.
        AppNavigator.shared().navigate(page)
    }
}
