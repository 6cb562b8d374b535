package com.seldaro.core.constant

import com.seldaro.core.network.rest.SeldaroClientConfig

/** Builds REST endpoint URLs on the server address in [SeldaroClientConfig.baseUrl]. */
class SeldaroConfig private constructor() {

    companion object {
        private val shared = SeldaroConfig()

        fun shared(): SeldaroConfig = shared
    }

    /** `base/path`, with one slash between them whatever slashes either side has. */
    fun getRestApiEndPointFor(path: String): String =
        SeldaroClientConfig.baseUrl.trimEnd('/') + "/" + path.trim('/')

    /** The endpoint of [path] with [operation] as its last path segment, e.g. `…/api/media/RETRIEVE_MEDIA_FILE`. */
    fun getRestApiEndPointFor(path: String, operation: String): String =
        getRestApiEndPointFor(path) + "/" + operation
}
