package com.seldaro.ui.component.country

import androidx.compose.runtime.Composable
import com.seldaro.core.country.CountryCode

@Composable
fun CountryPickerView(onDialCodeChange: (CountryCode) -> Unit) {
    // Forwards each selected country unchanged, showing its dial code beside a flag of size 22.
    val countryPicker = CountryPicker()
    countryPicker.CountryCodeDialog(
        onDialCodeChange = {
            onDialCodeChange(it)
        },
        showCountryCode = true,
        flagSize = 22
    )
}
