/*
 * Keeps one composable lambda that draws a bold percent sign in the theme's primary color, built
 * once so the tax field reuses it as a suffix.
 */
package com.seldaro.ui.component.input

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Static singleton lambdas for TaxInputField.
 */
@Suppress("ktlint:standard:filename")
internal object ComposableSingletonsTaxInputField {
    @JvmField
    val percentSuffix: @Composable () -> Unit = {
        Text("%", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
    }
}
