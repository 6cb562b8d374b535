package com.seldaro.core.feature.currency.model

import kotlinx.serialization.Serializable

/** A currency: ISO-4217 [code] and the symbol shown before amounts. */
@Serializable
data class Currency(
    val code: String = "",
    val currencySymbol: String = "",
)
