package com.seldaro.ui.component.country

import androidx.compose.runtime.Composable
import com.seldaro.core.country.CountryCode

@Composable
fun CountryPickerView(onDialCodeChange: (CountryCode) -> Unit) {
    // Forwards each selected country unchanged, showing its dial code.
    val countryPicker = CountryPicker()
    countryPicker.CountryCodeDialog(
        pickedCountry = {
            it?.let(onDialCodeChange)
        },
        isOnlyFlagShow = false
    )
}
