/*
 * Shows the icon named by name through AsyncImageView inside a Box whose modifiers set its size,
 * and passes tintColor on only as the colour for error text.
 */
package com.seldaro.ui.component.image

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun SeldaroIcon(
    name: String,
    tintColor: Color = MaterialTheme.colorScheme.primary,
    size: Int = 30,
    padding: Int = 2,
    paddingLeft: Int = 2,
    paddingRight: Int = 2,
    width: Int = 30,
    errorText: String? = null,
) {
    // Modifier order matters here: size fixes the outer square, and padding then insets the
    // content, so the defaults of 30 and 2 leave a 26dp area for the image.
    Box(
        modifier = Modifier
            .size(size.dp)
            .padding(padding.dp)
            .width(width.dp),
    ) {
        // An icon that cannot load shows [errorText], in the icon's tint, where one is given.
        AsyncImageView(name, errorText = errorText, errorColor = tintColor)
    }
}
