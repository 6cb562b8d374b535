package com.seldaro.core.feature.order.model

import com.seldaro.core.feature.order.status.OrderStatus
import kotlinx.serialization.Serializable

/**
 * An order placed with [businessId] through [selectedBusinessId]'s store; [pricingId] is
 * its price record and [orderItemIds] a comma-separated list of its items.
 */
@Serializable
data class Order(
    val id: String = "",
    val businessId: String = "",
    val selectedBusinessId: String = "",
    val pricingId: String = "",
    val status: OrderStatus? = null,
    val orderItemIds: String = "",
    val updatedAt: String = "",
)
