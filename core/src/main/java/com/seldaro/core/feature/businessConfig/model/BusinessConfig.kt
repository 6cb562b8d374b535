package com.seldaro.core.feature.businessConfig.model

import kotlinx.serialization.Serializable

/** Settings of a business: [currencyCode] is ISO-4217 (such as "INR") and may be blank. */
@Serializable
data class BusinessConfig(
    val businessId: String = "",
    val currencyCode: String = "",
    val currencySymbol: String = "",
)
