package com.seldaro.ui.component.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.github.panpf.sketch.AsyncImage

/**
 * Shows the image at [imageUrl], loaded by the app-wide image loader ([installSeldaroImageLoader]).
 * An empty URL (e.g. while the media lookup is still running) shows nothing.
 */
@Composable
fun AsyncImageView(imageUrl: String, modifier: Modifier = Modifier, contentDescription: String? = null) {
    if (imageUrl.isNotEmpty()) {
        AsyncImage(model = imageUrl, contentDescription = contentDescription, modifier = modifier)
    }
}
