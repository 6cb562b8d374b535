/*
 * Checks deep-link matching, path building and NavArgs. A registered pattern turns path
 * placeholders and query values into its route, and built paths percent-encode their values.
 */
package com.seldaro.core.navigation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class DeepLinkTest {
    private data class ProductRoute(val id: String, val ref: String?) : TypeSafeRoute

    @Test
    fun registeredPatternTurnsPathAndQueryIntoItsRoute() {
        DeepLinkRegistry.register(DeepLinkPattern("/product/{id}") { ProductRoute(it.getValue("id"), it["ref"]) })
        // Path decoding turns %20 into a space but keeps + literal, query decoding turns + into a
        // space, and the trailing slash still matches.
        assertEquals(ProductRoute("a b+c", "mail box"), DeepLinkRegistry.parse("/product/a%20b+c/?ref=mail+box"))
        assertNull(DeepLinkRegistry.parse("/product/1/reviews"))
        assertNull(DeepLinkRegistry.parse("/products/1"))
    }

    @Test
    fun buildPathEncodesValuesAndNeedsEveryPlaceholder() {
        assertEquals("/chat/a%20b%2Fc", DeepLinkPattern.buildPath("/chat/{roomId}", mapOf("roomId" to "a b/c")))
        assertNull(DeepLinkPattern.buildPath("/chat/{roomId}", mapOf("roomId" to null)))
        // The encoded %2F decodes to a slash inside the one value instead of splitting the
        // segment.
        assertEquals(mapOf("roomId" to "a b/c"), DeepLinkPattern("/chat/{roomId}") { null }.matchPath("/chat/a%20b%2Fc"))
    }

    @Test
    fun navArgsChainAndKeepTheirValues() {
        val args = NavArgs()
        assertSame(args, args.addArgs("inventory", 3))
        assertEquals(3, args.getArgs("inventory"))
    }
}
