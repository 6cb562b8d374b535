// Stand-in for Sketch 4's KtorHttpUriFetcher (sketch-http-ktor3), which no registry here serves: the factory that
// fetches http(s) URIs, handed on to Coil 3's Ktor network fetcher.
package com.github.panpf.sketch.fetch

import coil3.annotation.ExperimentalCoilApi
import coil3.network.NetworkFetcher
import coil3.network.ktor3.KtorNetworkFetcherFactory
import com.github.panpf.sketch.http.KtorStack

/** Fetches http(s) image URIs through a [KtorStack]. */
object KtorHttpUriFetcher {
    class Factory(httpStack: KtorStack) {
        @OptIn(ExperimentalCoilApi::class)
        internal val networkFetcherFactory: NetworkFetcher.Factory = KtorNetworkFetcherFactory(httpStack.client)
    }
}
