package com.seldaro.core.feature.market.model

import kotlinx.serialization.Serializable

/** The market the app serves: country, language and currency codes; "" means not set. */
@Serializable
data class MarketContext(
    val country: String = "",
    val language: String = "",
    val currency: String = "",
)
