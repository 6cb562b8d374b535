/*
 * Renders a small title in the theme's titleSmall style with medium weight, padded at the start
 * and below by design-system spacing.
 */
package com.seldaro.ui.component.text

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun TextTitle(title: String = "Title") {
    // Unlike MediumTitle and TextLink, this sets no alignment or font style, so those come from
    // titleSmall and the Text defaults.
    Text(
        text = title,
        modifier = Modifier.padding(
            start = SeldaroDesignSystem.spacing.sm,
            bottom = SeldaroDesignSystem.spacing.xs
        ),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.titleSmall
    )
}
