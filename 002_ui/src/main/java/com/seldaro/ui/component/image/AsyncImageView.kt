package com.seldaro.ui.component.image

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import com.github.panpf.sketch.AsyncImage

/**
 * Shows the image at [imageUrl], loaded by the app-wide image loader ([installSeldaroImageLoader]).
 * An empty URL (e.g. while the media lookup is still running) shows nothing; one that cannot load shows a plain
 * placeholder.
 */
@Composable
fun AsyncImageView(imageUrl: String, modifier: Modifier = Modifier, contentDescription: String? = null) {
    if (imageUrl.isNotEmpty()) {
        AsyncImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier = modifier,
            error = ColorPainter(MaterialTheme.colorScheme.outlineVariant),
        )
    }
}
