package com.seldaro.core.feature.favorite.model

import kotlinx.serialization.Serializable

/** A product a user marked as favourite; [productPrice] is in minor units. */
@Serializable
data class Favorite(
    val id: String = "",
    val productId: Long = 0,
    val productName: String = "",
    val productPrice: Long = 0,
)
