package com.seldaro.core.feature.product.model

import kotlinx.serialization.Serializable

/** A product of a business, with its price record and [quantity] in stock. */
@Serializable
data class Product(
    val id: String = "",
    val businessId: String = "",
    val name: String = "",
    val description: String = "",
    val productPriceId: String = "",
    val quantity: Long = 0,
)
