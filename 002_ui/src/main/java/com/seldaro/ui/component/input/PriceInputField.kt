/*
 * Renders a titled numeric text field for a price, with the currency symbol as a bold prefix, and
 * reports each edit that parses as a number to the caller as a Double. The caller owns the value
 * and passes it back in. The field turns that value into text again on each recomposition. It also
 * keeps a remembered copy of the raw typed text, so partial input survives that round trip.
 */
package com.seldaro.ui.component.input

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import com.seldaro.core.feature.currency.model.Currency
import com.seldaro.ui.component.text.TextTitle
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun PriceInputField(
    title: String? = "",
    placeholder: String,
    currency: Currency,
    value: Double = 0.0,
    readOnly: Boolean = false,
    onChange: (Double) -> Unit
) {
    var inputValueString = ""
    // The text last typed, so that clearing the field or typing "12." is not undone.
    var typed by remember { mutableStateOf<String?>(null) }

    // Zero and negative values leave the text empty, so the placeholder shows instead. For
    // example, 12.5 becomes "12.5", while 0.0 becomes "".
    if (value > 0.0) {
        try {
            inputValueString = value.toString()
        } catch (e: Exception) {

        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null title and an empty title both hide the title row.
        if (title != null) {
            if (title.isNotEmpty()) {
                TextTitle(
                    title,
                )
            }
        }

        // For example, typing "12." parses to 12.0. If the caller hands back 12.0, "12." stays
        // instead of turning into "12.0". If the caller sends some other value, such as 0.0 after
        // "5" was typed, the typed text no longer matches and the value's own text replaces it.
        OutlinedTextField(
            // What was typed is shown while it still reads as value (so "" and "12." stay); any other
            // value shows as above.
            value = typed?.takeIf { (it.toDoubleOrNull() ?: 0.0) == value } ?: inputValueString,
            onValueChange = remember(onChange) {
                {
                    // Input that isn't a valid number is ignored
                    try {
                        onChange(if (it.isEmpty()) 0.0 else it.toDouble())
                        typed = it
                    } catch (e: Exception) {
                    }

                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SeldaroDesignSystem.spacing.xs,
                    vertical = SeldaroDesignSystem.spacing.xxs
                )
            ,
            readOnly = readOnly,
            placeholder = {
                Text(
                    text = placeholder,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            },
            prefix = {
                if (currency.currencySymbol.isNotEmpty()) {
                    Text(
                        text = currency.currencySymbol,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold
                    )
                }
            },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number
            ),
            singleLine = true,
            shape = SeldaroDesignSystem.shapes.medium ,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                focusedContainerColor = MaterialTheme.colorScheme.surface,
                unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                cursorColor = MaterialTheme.colorScheme.primary,
            )

        )
    }
}
