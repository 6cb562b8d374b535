package com.seldaro.ui.component.input

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.seldaro.ui.component.image.SeldaroIcon
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * `CustomTextField` is a reusable OutlinedTextField composable for Seldaro applications.
 * It supports error state, a trailing icon, visual transformations and a configurable keyboard type.
 */
@Composable
fun CustomTextField(
    value: String? = "",
    placeholder: String,
    trailingIcon: String,
    label: String,
    keyboardType: KeyboardType,
    visualTransformation: VisualTransformation,
    errorState: Boolean = false,
    onChanged: (TextFieldValue) -> Unit,
) {
    // Hold text state; it is reset when the incoming value changes to other text than is shown, so
    // a caller that passes back what was typed keeps the cursor where it is.
    var text by remember { mutableStateOf(TextFieldValue(value.orEmpty())) }
    remember(value) { if (value.orEmpty() != text.text) text = TextFieldValue(value.orEmpty()) }

    // Material component colors with custom palette
    val colors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = MaterialTheme.colorScheme.surface,
        unfocusedContainerColor = MaterialTheme.colorScheme.surface,
        cursorColor = MaterialTheme.colorScheme.primary,
        focusedBorderColor = MaterialTheme.colorScheme.primary,
        unfocusedBorderColor = MaterialTheme.colorScheme.outline,
        focusedLabelColor = MaterialTheme.colorScheme.primary
    )

    // SeldaroDesignSystem shapes
    val shape = SeldaroDesignSystem.shapes.medium

    // Stable padding & modifier
    val stablePadding = SeldaroDesignSystem.spacing.sm
    // The field always takes the parent's full width and is inset by the small spacing step on the
    // left and right. Vertical padding is zero, so any gap between stacked fields has to come from
    // the surrounding layout. This function takes no modifier parameter, so callers can't change
    // this width or padding.
    val stableModifier = Modifier
        .fillMaxWidth()
        .padding(start = stablePadding, top = 0.dp, end = stablePadding, bottom = 0.dp)

    // KeyboardOptions with the requested keyboard type
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = keyboardType)

    // Lambda for value change
    val updateText = { newText: TextFieldValue ->
        text = newText
        onChanged(newText)
    }

    // Render OutlinedTextField
    OutlinedTextField(
        value = text,
        onValueChange = updateText,
        modifier = stableModifier,
        label = { Text(text = label) },
        placeholder = { Text(text = placeholder) },
        trailingIcon = { SeldaroIcon(name = trailingIcon) },
        isError = errorState,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        shape = shape,
        colors = colors
    )
}
