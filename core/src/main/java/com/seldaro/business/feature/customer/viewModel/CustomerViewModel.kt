/*
 * Fetches the user's customer record for a given business at construction and publishes it twice.
 * It goes into this instance's customer and into a companion-held selected customer that every
 * instance shares. A null business skips the request, and a failure only logs, leaving both values
 * as they were.
 */
package com.seldaro.business.feature.customer.viewModel

import com.seldaro.core.app.AppViewModel
import com.seldaro.core.feature.business.business.model.Business
import com.seldaro.core.feature.customer.model.Customer
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.auth.core.network.AuthResponse
import com.seldaro.auth.core.network.authRequest
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The signed-in user's customer record in [business], which also becomes the selected customer. */
class CustomerViewModel(business: Business?) : AppViewModel() {

    private companion object {
        /**
         * Shared across instances, so the latest successful load wins, whichever business it came
         * from.
         */
        val selected = MutableStateFlow<Customer?>(null)
    }

    private val _customer = MutableStateFlow<Customer?>(null)

    /** Null until loaded, or when the user is no customer there. */
    val customer: StateFlow<Customer?> = _customer
    val selectedCustomer: StateFlow<Customer?> = selected

    init {
        if (business != null) scope.launch {
            authRequest<AuthResponse<Customer>>(HttpMethod.Get, "api/v1/customers/me?businessId=${business.id}").map { it.payload }
                .onSuccess {
                    // A null payload is stored too, clearing both values.
                    _customer.value = it
                    selected.value = it
                }
                .onFailure { SeldaroLogger.e("CustomerViewModel", "Loading the customer in ${business.id} failed: ${it.message}") }
        }
    }
}
