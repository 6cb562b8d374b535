package com.seldaro.core.feature.market.model

import kotlinx.serialization.Serializable

/** The server's [market] context with its translated [strings] (key to text). */
@Serializable
data class MarketBundle(
    val market: MarketContext = MarketContext(),
    val strings: Map<String, String> = emptyMap(),
)
