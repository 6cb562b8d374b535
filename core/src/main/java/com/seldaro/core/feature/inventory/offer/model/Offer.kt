package com.seldaro.core.feature.inventory.offer.model

import kotlinx.serialization.Serializable

/**
 * A cart offer: [offerAmount] off for carts of at least [minimumAmount] (both numeric text).
 * The default instance, with an empty [offerAmount], stands for no offer.
 */
@Serializable
data class Offer(
    val id: String = "",
    val description: String = "",
    val minimumAmount: String = "",
    val offerAmount: String = "",
    val fileUrl: String = "",
)
