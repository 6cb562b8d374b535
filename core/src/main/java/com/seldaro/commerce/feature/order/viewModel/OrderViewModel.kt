/*
 * Sends a status change for one order of a business to api/v1/orders/{id}/status and reports the
 * outcome through a callback. The request runs in the inherited main-thread scope, so the callback
 * runs on the main thread too.
 */
package com.seldaro.commerce.feature.order.viewModel

import com.seldaro.core.app.AppViewModel
import com.seldaro.core.feature.business.business.model.Business
import com.seldaro.core.feature.order.model.Order
import com.seldaro.core.feature.order.reason.OrderReason
import com.seldaro.core.feature.order.status.OrderStatus
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.auth.core.network.AuthResponse
import com.seldaro.auth.core.network.authRequest
import io.ktor.http.HttpMethod
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Changes the status of the orders of [business]. */
class OrderViewModel(private val business: Business) : AppViewModel() {

    /** Sets [order]'s status, with the [reason] and [description] of a cancellation; [completion] gets true on success. */
    fun updateStatus(
        order: Order,
        status: OrderStatus,
        reason: OrderReason? = null,
        description: String = "",
        completion: (Boolean) -> Unit,
    ) {
        val body = buildJsonObject {
            put("status", status.name)
            // With no reason this writes JSON null, so updates that are not cancellations still
            // carry the key.
            put("reason", reason?.name)
            put("description", description)
        }
        // If onCleared cancels the scope first, completion is never called.
        scope.launch {
            val result = authRequest<AuthResponse<Order>>(HttpMethod.Post, "api/v1/orders/${order.id}/status", body)
            result.onFailure { SeldaroLogger.e("OrderViewModel", "Order ${order.id} of ${business.id}: ${it.message}") }
            // True only when authRequest returned a success result; a failure has already been
            // logged above.
            completion(result.isSuccess)
        }
    }
}
