/*
 * Renders the body of a popup as one text field for a sub-category name, with the field's error
 * flag held in remembered state. The outer function declares a nested composable and calls it once
 * with an empty click handler, so the field is drawn on every composition of the popup.
 */
package com.seldaro.ui.component.commerce.product

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

import com.seldaro.commerce.feature.inventory.productSubCategory.viewModel.ProductSubCategoryViewModel
import com.seldaro.ui.component.input.CustomTextField

@Composable
fun SelectCategoryPopup(
    viewModel: ProductSubCategoryViewModel
) {
    // Held in remember so the flag survives recomposition. The field reads it through errorState,
    // separately from the error text.
    var errorState by remember { mutableStateOf(false) }

    // Declared inside the popup so it reads errorState from the enclosing scope; a change to that
    // flag recomposes this view.
    @Composable
    fun alertView(isVisible: Boolean = false, onPositiveClick: () -> Unit) {
        // Value and placeholder are fixed empty strings and onChanged does nothing, so the
        // displayed text is not bound to any state here.
        CustomTextField(
            value = "",
            placeholder = "",
            trailingIcon = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Fsub_category.png?alt=media&token=YOUR_TOKEN",
            label = "Sub Scategory Name",
            keyboardType = KeyboardType.Text,
            visualTransformation = VisualTransformation.None,
            errorState = errorState,
            onChanged = {},
        )

    }

    alertView(onPositiveClick = {})
}
