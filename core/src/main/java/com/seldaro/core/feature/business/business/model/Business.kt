package com.seldaro.core.feature.business.business.model

import kotlinx.serialization.Serializable

/** A business; [businessNumber] is its public store number and [addressId] its address. */
@Serializable
data class Business(
    val id: String = "",
    val name: String = "",
    val addressId: String = "",
    val businessNumber: String = "",
)
