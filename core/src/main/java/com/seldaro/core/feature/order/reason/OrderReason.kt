/*
 * Cancellation reasons; OrderViewModel sends the constant's name as the reason.
 */
package com.seldaro.core.feature.order.reason

/** Why an order was cancelled. */
enum class OrderReason {
    INVENTORY_ISSUE,
}
