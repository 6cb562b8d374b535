/*
 * Renders caller text as a medium-weight body title in the theme's on-surface color. It is
 * indented from the start edge by the design system's small spacing.
 */
package com.seldaro.ui.component.text

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun MediumTitle(title: String = "Title"){
    // Center alignment acts only inside the text's own bounds, which wrap the content here, so it
    // shows only when the title wraps onto several lines.
    Text(
        title,
        modifier = Modifier.padding(start = SeldaroDesignSystem.spacing.sm),
        color = MaterialTheme.colorScheme.onSurface,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge)
}
