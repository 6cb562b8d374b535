/*
 * Order steps; OrderViewModel sends the chosen constant's name as the status.
 */
package com.seldaro.core.feature.order.status

/** The steps of an order, in order; CANCELLED ends it early. */
enum class OrderStatus {
    PLACED,
    AWAITING_FULFILMENT,
    AWAITING_SHIPMENT,
    SHIPPED,
    CANCELLED,
}
