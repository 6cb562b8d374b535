/*
 * Converts between URL paths and typed routes. The template is split into segments once, and
 * matchPath lines a path up against them one segment at a time, collecting the placeholder values.
 * routeFor hands those values to the factory given at construction. buildPath runs the other way
 * and encodes each value so that matchPath decodes it back unchanged.
 */
package com.seldaro.core.navigation

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * A path [template] such as `/product/{id}` and the [route] that its parameters build.
 * Matching is by whole `/`-separated segments; `{name}` takes one segment.
 */
class DeepLinkPattern(
    template: String,
    private val route: (Map<String, String>) -> TypeSafeRoute?,
) {
    /**
     * Empty pieces are dropped, so "/product/{id}/" and "product/{id}" give the same two segments.
     */
    private val segments = segmentsOf(template)

    /** The `{name}` values of [path] (its `?query` ignored), or null when it does not match. */
    fun matchPath(path: String): Map<String, String>? {
        val parts = segmentsOf(path.substringBefore('?'))
        if (parts.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        for ((segment, part) in segments.zip(parts)) {
            // Braces alone mark a placeholder. A literal segment must equal its path part exactly,
            // case included; for example ["product","{id}"] against "/product/42?x=1" gives
            // {id=42}.
            if (segment.startsWith("{") && segment.endsWith("}")) {
                // A "+" in a path is literal, unlike in a query.
                params[segment.substring(1, segment.length - 1)] = decodeUriComponent(part.replace("+", "%2B"))
            } else if (segment != part) {
                return null
            }
        }
        return params
    }

    /** The route for [params], or null when the pattern's factory gives none. */
    fun routeFor(params: Map<String, String>): TypeSafeRoute? = route(params)

    companion object {
        private val placeholder = Regex("\\{([^}/]+)}")

        private fun segmentsOf(path: String) = path.split('/').filter { it.isNotEmpty() }

        /** Percent-decodes [s], with "+" as a space; a malformed escape leaves [s] as it is. */
        fun decodeUriComponent(s: String): String =
            runCatching { URLDecoder.decode(s, Charsets.UTF_8) }.getOrDefault(s)

        /**
         * [template] with each `{name}` replaced by the percent-encoded value from [params];
         * null when a value is missing or empty.
         */
        fun buildPath(template: String, params: Map<String, String?>): String? {
            var missing = false
            val path = placeholder.replace(template) { match ->
                val value = params[match.groupValues[1]]
                if (value.isNullOrEmpty()) {
                    missing = true
                    ""
                } else {
                    // URLEncoder writes a space as "+", which matchPath would keep as a literal
                    // plus, so "%20" is used instead; "a b/c" becomes "a%20b%2Fc", one segment
                    // that decodes back to "a b/c".
                    URLEncoder.encode(value, Charsets.UTF_8).replace("+", "%20")
                }
            }
            return if (missing) null else path
        }
    }
}
