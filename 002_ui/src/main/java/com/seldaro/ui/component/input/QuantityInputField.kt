package com.seldaro.ui.component.input

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.seldaro.ui.component.text.TextTitle
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Numeric field driven entirely by value: the text is rebuilt from value on every recomposition,
 * so the shown digits only change when the caller feeds back a new value.
 */
@Composable
fun quantityInputField(
    title: String = "",
    placeholder: String,
    value: Long = 0L,
    onChange: (value: Long) -> Unit,
) {
    var inputValueString = ""
    // The text last typed, so that clearing the field is not undone.
    var typed by remember { mutableStateOf<String?>(null) }

    // Zero and negative values leave the text empty, so the placeholder shows instead of "0".
    if (value > 0) {
        try {
            inputValueString = value.toString()
        } catch (e: Exception) {
        }
    }
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        if (title.isNotEmpty()) {
            TextTitle(title)
        }
        OutlinedTextField(
            // What was typed is shown while it still reads as value (so "" stays); any other
            // value shows as above.
            value = typed?.takeIf { (it.toLongOrNull() ?: 0L) == value } ?: inputValueString,
            onValueChange = {
                // Input that doesn't parse as a number is ignored
                try {
                    // Non-numeric text or text past the Long range fails to parse and never
                    // reaches onChange; an empty field arrives as 0, "007" as 7.
                    onChange(if (it.isEmpty()) 0L else it.toLong())
                    typed = it
                } catch (e: Exception) {
                }
            },
            placeholder = {
                Text(
                    text = placeholder,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            },
            shape = SeldaroDesignSystem.shapes.medium,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                focusedContainerColor = MaterialTheme.colorScheme.surface,
                unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                cursorColor = MaterialTheme.colorScheme.primary
            ),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SeldaroDesignSystem.spacing.xs,
                    vertical = SeldaroDesignSystem.spacing.xxs
                ),
            singleLine = true
        )
    }
}
