package com.seldaro.core.feature.cart.model

import kotlinx.serialization.Serializable

/** A cart line: [quantity] units of a product, or of one of its inventory variants, at [priceId]. */
@Serializable
data class CartItem(
    val id: String = "",
    val productId: String = "",
    val inventoryId: String? = null,
    val priceId: String = "",
    val quantity: Long = 0,
)
