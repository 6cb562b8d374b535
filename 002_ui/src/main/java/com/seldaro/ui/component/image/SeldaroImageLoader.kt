/*
 * Registers the singleton Sketch image loader, built with a Ktor HTTP URI fetcher.
 */
package com.seldaro.ui.component.image

import com.github.panpf.sketch.SingletonSketch
import com.github.panpf.sketch.Sketch
import com.github.panpf.sketch.fetch.KtorHttpUriFetcher
import com.github.panpf.sketch.http.KtorStack

internal fun installSeldaroImageLoader() {
    SingletonSketch.setSafe { context ->
        Sketch.Builder(context)
            .components {
                // KtorHttpUriFetcher with a KtorStack serves the loader's HTTP URI requests.
                addFetcher(KtorHttpUriFetcher.Factory(KtorStack()))
            }
            .build()
    }
}
