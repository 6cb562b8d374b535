package com.seldaro.commerce

import com.seldaro.commerce.feature.order.viewModel.OrderViewModel
import com.seldaro.core.feature.business.business.model.Business
import com.seldaro.core.feature.order.model.Order
import com.seldaro.core.feature.order.reason.OrderReason
import com.seldaro.core.feature.order.status.OrderStatus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OrderViewModelTest : StandInTest() {
    @Test
    fun statusUpdatesSucceedForAKnownOrderOnly() {
        signIn()
        val viewModel = OrderViewModel(Business(id = "biz-1"))
        val order = Order(id = "order-1", status = OrderStatus.PLACED)
        assertTrue(await { done -> viewModel.updateStatus(order, OrderStatus.AWAITING_FULFILMENT, completion = done) })
        assertTrue(await { done -> viewModel.updateStatus(order, OrderStatus.CANCELLED, OrderReason.INVENTORY_ISSUE, "No stock", done) })
        // order-9 is expected to be missing from the server's orders, which answer an unknown id
        // with 404, so completion must get false.
        assertFalse(await { done -> viewModel.updateStatus(Order(id = "order-9"), OrderStatus.SHIPPED, completion = done) })
    }
}
