package com.seldaro.core.feature.customer.model

import kotlinx.serialization.Serializable

/** A customer of a business; [totalSale] and [totalPayment] are in whole currency units. */
@Serializable
data class Customer(
    val id: String = "",
    val userId: String = "",
    val businessId: String = "",
    val name: String = "",
    val emailId: String = "",
    val dialCode: String = "",
    val mobile: String = "",
    val barCode: String = "",
    val totalSale: Long = 0,
    val totalPayment: Long = 0,
)
