package com.seldaro.core.feature.address.model

import kotlinx.serialization.Serializable

/** A GeoJSON point: [coordinates] holds `[longitude, latitude]`. */
@Serializable
data class LocationCoordinate(
    val type: String = "Point",
    val coordinates: List<Double>? = null,
)
