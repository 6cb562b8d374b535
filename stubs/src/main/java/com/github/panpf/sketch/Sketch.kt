// Stand-in for Sketch 4 (com.github.panpf.sketch: Sketch, SingletonSketch, AsyncImage), which no registry here
// serves. Only the members that 002_ui calls, in the forms it calls them; the loading is handed on to Coil 3.
package com.github.panpf.sketch

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.PlatformContext
import coil3.SingletonImageLoader
import com.github.panpf.sketch.fetch.KtorHttpUriFetcher

/** An image loader, backed by a Coil [ImageLoader]. */
class Sketch private constructor(internal val imageLoader: ImageLoader) {

    class Builder(context: PlatformContext) {
        private val builder = ImageLoader.Builder(context)

        /** Registers the fetchers added in [configure]. */
        fun components(configure: Components.() -> Unit): Builder = apply {
            builder.components { Components(this).configure() }
        }

        fun build(): Sketch = Sketch(builder.build())
    }

    /** The fetchers a [Sketch] uses. */
    class Components internal constructor(private val registry: ComponentRegistry.Builder) {
        /**
         * Only a KtorHttpUriFetcher.Factory fits here, where Sketch's component builder accepts
         * any Fetcher.Factory.
         */
        fun addFetcher(factory: KtorHttpUriFetcher.Factory) {
            registry.add(factory.networkFetcherFactory)
        }
    }
}

/** The app-wide [Sketch]: built once, on first use, by the factory given to [setSafe]. */
object SingletonSketch {
    fun setSafe(factory: (PlatformContext) -> Sketch) {
        SingletonImageLoader.setSafe { context -> factory(context).imageLoader }
    }
}

/**
 * Shows the image at [model] (a URI), loaded by the app-wide [SingletonSketch]; [error] when it cannot load, and
 * [onError] is told.
 */
@Composable
fun AsyncImage(
    model: String?, contentDescription: String?, modifier: Modifier = Modifier, error: Painter? = null,
    onError: (() -> Unit)? = null,
) {
    coil3.compose.AsyncImage(
        model = model, contentDescription = contentDescription, modifier = modifier, error = error,
        onError = onError?.let { { _ -> it() } },
    )
}
