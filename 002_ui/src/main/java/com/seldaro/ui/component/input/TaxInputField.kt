/*
 * Renders a Compose text field for entering a percentage, with an optional title above it, and
 * reports each parsed number to the caller through onChange. The caller owns the number and passes
 * it back as value. The field remembers only the last accepted text. It shows that text while it
 * still parses to value; otherwise it shows value's own string form.
 */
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
 * value sets the shown number. onChange receives a Double only for input that parses, with empty
 * text giving 0.0.
 */
@Composable
fun TaxInputField(
    title: String = "",
    placeholder: String,
    value: Double = 0.0,
    onChange: (Double) -> Unit
) {

    // Stays empty unless value is positive, so 0.0 or a negative value shows the placeholder
    // rather than text like "0.0".
    var inputValueString = ""
    // The text last typed, so that clearing the field or typing "12." is not undone.
    var typed by remember { mutableStateOf<String?>(null) }
    // For example, value 7.5 gives "7.5", while value 0.0 leaves the field blank.
    if (value > 0.0) {
        try {
            inputValueString = value.toString()
        }
        catch (e: Exception) {

        }
    }

    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight())
    {
        // No title row is drawn for the default empty title.
        if (title.isNotEmpty()) {
            TextTitle(title = title)
        }
        // Typing "5" when value is already 5.0 keeps "5" on screen rather than "5.0", because "5"
        // parses to 5.0.
        OutlinedTextField(
            // What was typed is shown while it still reads as value (so "" and "12." stay); any other
            // value shows as above.
            value = typed?.takeIf { (it.toDoubleOrNull() ?: 0.0) == value } ?: inputValueString,
            onValueChange = {
                // Input that is not a number is ignored
                try {
                    // Text that does not parse as a Double never reaches onChange; an empty
                    // field gives 0.0, "12.5" gives 12.5 and "1e3" gives 1000.0.
                    onChange(if (it.isEmpty()) 0.0 else it.toDouble())
                    // Runs only after onChange returns. If the caller never updates value, the
                    // typed text stops matching and the display reverts to inputValueString.
                    typed = it
                } catch (e: Exception) {

                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SeldaroDesignSystem.spacing.xs,
                    vertical = SeldaroDesignSystem.spacing.xxs
                ),
            placeholder = {
                Text(
                    text = placeholder,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
            suffix = ComposableSingletonsTaxInputField.percentSuffix,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
            ),
            singleLine = true,
            shape = SeldaroDesignSystem.shapes.medium,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                focusedContainerColor = MaterialTheme.colorScheme.surface,
                unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                cursorColor = MaterialTheme.colorScheme.primary
            )
        )
    }
}
