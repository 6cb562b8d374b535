package com.seldaro.core.feature.product.model

import com.seldaro.core.feature.money.Money
import kotlinx.serialization.Serializable

/** A price record: the selling [finalPrice] and the [mrp] (list price). */
@Serializable
data class ProductPrice(
    val id: String = "",
    val currencySymbol: String = "",
    val finalPrice: Money = Money.ZERO,
    val mrp: Money = Money.ZERO,
)
