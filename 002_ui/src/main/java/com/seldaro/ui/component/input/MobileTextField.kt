/*
 * Builds a phone-number input row that places a country picker beside a single-line numeric text
 * field, inside one rounded, bordered container. The field keeps its own text state, seeded once
 * from mobile. Each edit updates that state and is then forwarded to onChanged. A dial-code
 * selection goes straight from CountryPickerView to onDialCodeChange, and the error styling
 * follows errorState, which the caller owns.
 */
package com.seldaro.ui.component.input

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.seldaro.core.country.CountryCode
import com.seldaro.ui.component.country.CountryPickerView
import com.seldaro.ui.component.image.SeldaroIcon
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Reading errorState.value during composition means a caller that sets it to true recomposes this
 * field with error styling. A null mobile is treated like an empty string.
 */
@Composable
fun MobileTextField(
    mobile: String? = "",
    placeholder: String,
    trailingIcon: String,
    label: String,
    visualTransformation: VisualTransformation,
    errorState: MutableState<Boolean>,
    onChanged: (TextFieldValue) -> Unit,
    onDialCodeChange: (CountryCode) -> Unit
) {
    // remember has no keys, so mobile only sets the starting text. A different mobile passed on a
    // later recomposition does not replace what the field shows.
    var text by remember { mutableStateOf(TextFieldValue(mobile ?: "")) }
    // padding comes before fillMaxSize, border and background, so the border and background are
    // drawn inset by the sm spacing on each side instead of at the outer edge.
    Row(
        modifier = Modifier
            .height(70.dp)
            .padding(
                start = SeldaroDesignSystem.spacing.sm,
                end = SeldaroDesignSystem.spacing.sm
            )
            .fillMaxSize()
            .border(
                width = SeldaroDesignSystem.spacing.none,
                color = MaterialTheme.colorScheme.primary,
                shape = SeldaroDesignSystem.shapes.large
            )
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerLowest,
                shape = SeldaroDesignSystem.shapes.large
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The selected country is not stored here; the callback is handed to the picker unchanged.
        CountryPickerView(onDialCodeChange)

        // onValueChange stores the new value before notifying, because the field only shows typed
        // characters once text changes. onChanged gets the raw value, since visualTransformation
        // only alters what is displayed. KeyboardType.Number only requests a numeric keyboard, and
        // no input filtering happens here. The trailing icon turns primary as soon as any text
        // exists (for example "5"), and otherwise uses onSurfaceVariant.
        TextField(
            value = text,
            onValueChange = { newText ->
                text = newText
                onChanged(newText)
            },
            shape = RoundedCornerShape(
                SeldaroDesignSystem.spacing.none
            ),
            modifier = Modifier
                .height(70.dp)
                .fillMaxWidth()
                .padding(
                    end = SeldaroDesignSystem.spacing.md
                ),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            label = { Text(label) },
            placeholder = { Text(placeholder) },
            trailingIcon = { SeldaroIcon(trailingIcon) },
            isError = errorState.value,
            visualTransformation = visualTransformation,
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                cursorColor = MaterialTheme.colorScheme.primary,
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.primary,
                focusedTrailingIconColor = if (text.text.isNotEmpty()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                unfocusedTrailingIconColor = if (text.text.isNotEmpty()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                focusedLabelColor = MaterialTheme.colorScheme.primary,
                focusedSupportingTextColor = MaterialTheme.colorScheme.onSurfaceVariant
            ),
        )
    }

}
