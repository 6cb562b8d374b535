package com.seldaro.ui.component.input

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldaro.ui.component.text.TextTitle
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Single-line text field with a title above it; the caller holds [text] and gets every edit
 * through [onTextChange].
 */
@Composable
fun SeldaroTextField(
    text: String,
    onTextChange: (String) -> Unit,
    title: String,
    placeholder: String,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        if (title.isNotEmpty()) {
            TextTitle(title)
        }
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SeldaroDesignSystem.spacing.xs, vertical = SeldaroDesignSystem.spacing.xxs),
            placeholder = { Text(text = placeholder, color = MaterialTheme.colorScheme.onSurfaceVariant) },
            singleLine = true,
            shape = SeldaroDesignSystem.shapes.medium,
        )
    }
}
