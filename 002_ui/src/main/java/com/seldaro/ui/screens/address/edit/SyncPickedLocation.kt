package com.seldaro.ui.screens.address.edit

import androidx.compose.runtime.MutableState
import com.seldaro.commerce.feature.address.viewModel.AddressViewModel
import com.seldaro.core.feature.address.model.Address

/**
 * Hands the address's location to the view model as the picked location,
 * but only when it has non-empty coordinates.
 */
fun syncPickedLocation(
    address: MutableState<Address?>,
    addressViewModel: AddressViewModel
) {
    val location = address.value?.location
    // A missing address, missing location, or null or empty coordinates leaves the view model's
    // picked location unchanged.
    if (address.value == null || location == null || location.coordinates.isNullOrEmpty()) {
        return
    }
    addressViewModel.setPickedLocation(address.value?.location)
}
