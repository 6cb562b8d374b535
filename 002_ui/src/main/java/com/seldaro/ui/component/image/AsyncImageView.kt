package com.seldaro.ui.component.image

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import com.github.panpf.sketch.AsyncImage

/**
 * Shows the image at [imageUrl], loaded by the app-wide image loader ([installSeldaroImageLoader]).
 * An empty URL (e.g. while the media lookup is still running) shows nothing; one that cannot load shows a plain
 * placeholder, or the word [errorText] in [errorColor] where one is given (a button's art).
 */
@Composable
fun AsyncImageView(
    imageUrl: String, modifier: Modifier = Modifier, contentDescription: String? = null,
    errorText: String? = null, errorColor: Color = Color.Unspecified,
) {
    var failed by remember(imageUrl) { mutableStateOf(false) }
    if (failed && errorText != null) {
        Text(
            errorText, modifier.fillMaxSize().wrapContentSize(unbounded = true), color = errorColor,
            style = MaterialTheme.typography.labelSmall, maxLines = 1, softWrap = false,
        )
    } else if (imageUrl.isNotEmpty()) {
        AsyncImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier = modifier,
            error = ColorPainter(MaterialTheme.colorScheme.outlineVariant),
            onError = { failed = true },
        )
    }
}
