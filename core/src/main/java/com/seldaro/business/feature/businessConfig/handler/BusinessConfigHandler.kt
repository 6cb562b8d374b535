/*
 * Fetches the selected business's config once, when the shared instance is first made, and stores
 * it in its BusinessConfigRepository, where readers such as getCurrencySymbol see it. The fetch
 * waits on BusinessViewModel.loadSelectedBusiness, so a selected business is needed first. Until
 * the reply lands, readers get the default BusinessConfig().
 */
package com.seldaro.business.feature.businessConfig.handler

import com.seldaro.business.feature.business.viewModel.BusinessViewModel
import com.seldaro.business.feature.businessConfig.repository.BusinessConfigRepository
import com.seldaro.core.feature.businessConfig.model.BusinessConfig
import com.seldaro.core.handler.SeldaroScope
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.auth.core.network.AuthResponse
import com.seldaro.auth.core.network.authRequest
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The selected business's settings, loaded from the server when first used. */
class BusinessConfigHandler private constructor() {

    companion object {
        /**
         * lazy defers the network load until shared() is first called.
         */
        private val shared by lazy { BusinessConfigHandler() }

        fun shared(): BusinessConfigHandler = shared
    }

    val repository = BusinessConfigRepository()

    init {
        // A scope of its own, tied to no screen, so the load keeps going on its own; thrown
        // exceptions go to the logging handler.
        CoroutineScope(SupervisorJob() + Dispatchers.Default + SeldaroScope.loggingExceptionHandler("BusinessConfigHandler")).launch {
            // No selected business means no config request, and the default config stays.
            val business = BusinessViewModel.loadSelectedBusiness() ?: return@launch
            authRequest<AuthResponse<BusinessConfig>>(HttpMethod.Get, "api/v1/business-config?businessId=${business.id}")
                .map { it.payload }
                .onSuccess { it?.let { repository.config.value = it } }
                .onFailure { SeldaroLogger.e("BusinessConfigHandler", "Loading the business config failed: ${it.message}") }
        }
    }

    /** The business currency's symbol, such as "₹"; "" until the config has loaded. */
    fun getCurrencySymbol(): String = repository.businessConfig.value.currencySymbol
}
