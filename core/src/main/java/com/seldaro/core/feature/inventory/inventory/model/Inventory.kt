package com.seldaro.core.feature.inventory.inventory.model

import kotlinx.serialization.Serializable

/** A stocked variant of a product, with its own price and [quantity] on hand. */
@Serializable
data class Inventory(
    val id: String = "",
    val productId: String = "",
    val name: String = "",
    val description: String = "",
    val productPriceId: String = "",
    val quantity: Long = 0,
)
