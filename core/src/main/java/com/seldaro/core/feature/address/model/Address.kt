package com.seldaro.core.feature.address.model

import kotlinx.serialization.Serializable

/**
 * A delivery address of a user. An empty [id] means no address; [zipCode] 0 means none, and
 * [isPrimary] 1 marks the user's primary address.
 */
@Serializable
data class Address(
    val id: String = "",
    val userId: String = "",
    val house: String = "",
    val flatNumber: String = "",
    val floor: String = "",
    val area: String = "",
    val landMark: String = "",
    val city: String = "",
    val state: String = "",
    val zipCode: Int = 0,
    val dialCode: String = "",
    val mobile: String = "",
    val isPrimary: Int = 0,
    val location: LocationCoordinate? = null,
)
