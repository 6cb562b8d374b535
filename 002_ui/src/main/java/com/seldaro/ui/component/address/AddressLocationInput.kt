package com.seldaro.ui.component.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.seldaro.commerce.feature.address.viewModel.AddressViewModel
import com.seldaro.core.feature.address.model.LocationCoordinate
import com.seldaro.ui.component.input.LocationInput

/**
 * The address forms' location picker: shows the view model's picked location and hands a located
 * point on as GeoJSON coordinates (`[longitude, latitude]`).
 */
@Composable
fun AddressLocationInput(viewModel: AddressViewModel, onLocationPicked: (LocationCoordinate) -> Unit) {
    val picked by viewModel.newAddress.collectAsState()
    val coordinates = picked.location?.coordinates
    LocationInput(coordinates?.getOrNull(1), coordinates?.getOrNull(0)) { lat, long ->
        if (lat != null && long != null) onLocationPicked(LocationCoordinate(coordinates = listOf(long, lat)))
    }
}
