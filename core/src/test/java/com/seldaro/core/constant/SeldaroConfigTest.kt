/*
 * Checks that SeldaroConfig builds endpoints from SeldaroClientConfig.baseUrl with one slash
 * between base and path, whether the base, the path or both carry their own, and across several
 * path parts.
 */
package com.seldaro.core.constant

import com.seldaro.core.network.rest.SeldaroClientConfig
import org.junit.Assert.assertEquals
import org.junit.Test

class SeldaroConfigTest {
    @Test
    fun endpointsJoinTheServerSettingAndThePathWithOneSlash() {
        // baseUrl is shared by every test, so it is put back in finally even when an assertion
        // fails.
        val saved = SeldaroClientConfig.baseUrl
        try {
            SeldaroClientConfig.baseUrl = "http://localhost:9090/"
            val config = SeldaroConfig.shared()
            assertEquals("http://localhost:9090/api/v1/vocabulary", config.getRestApiEndPointFor("api/v1/vocabulary"))
            assertEquals(
                "http://localhost:9090/api/media/RETRIEVE_MEDIA_FILE",
                config.getRestApiEndPointFor("/api/media/", "RETRIEVE_MEDIA_FILE"),
            )
        } finally {
            SeldaroClientConfig.baseUrl = saved
        }
    }
}
