/*
 * Draws caller text as an underlined link in the primary color that calls onClick when tapped. It
 * uses the same start padding and body typography as the other text components.
 */
package com.seldaro.ui.component.text

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun TextLink(title: String = "Title", onClick: () -> Unit = {}) {
    Text(
        title,
        modifier = Modifier
            .padding(start = SeldaroDesignSystem.spacing.sm)
            .semantics { role = Role.Button }
            .clickable { onClick() },
        color = MaterialTheme.colorScheme.primary,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Medium,
        textDecoration = TextDecoration.Underline,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
}
