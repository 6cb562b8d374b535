/*
 * Holds one process-wide list of product prices, fetched once from api/v1/product-prices when the
 * shared instance is first built. The list is published through a StateFlow. Callers either
 * collect allPrices or look up a single price by id, and both see an empty list until the request
 * succeeds.
 */
package com.seldaro.commerce.feature.inventory.productPrice.repository

import com.seldaro.core.feature.product.model.ProductPrice
import com.seldaro.core.handler.SeldaroScope
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.auth.core.network.AuthResponse
import com.seldaro.auth.core.network.authRequest
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The product prices, loaded from the server when first used. */
class ProductPriceRepository private constructor() {

    companion object {
        /**
         * lazy builds the instance, and so starts the request, on the first shared() call; later
         * calls reuse it.
         */
        private val shared by lazy { ProductPriceRepository() }

        fun shared(): ProductPriceRepository = shared
    }

    private val prices = MutableStateFlow<List<ProductPrice>>(emptyList())

    val allPrices: StateFlow<List<ProductPrice>> = prices

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Default + SeldaroScope.loggingExceptionHandler("ProductPriceRepository")).launch {
            // A success with a null payload gives an empty list; a failure is only logged, so the
            // prices stay empty.
            authRequest<AuthResponse<List<ProductPrice>>>(HttpMethod.Get, "api/v1/product-prices").map { it.payload }
                .onSuccess { prices.value = it.orEmpty() }
                .onFailure { SeldaroLogger.e("ProductPriceRepository", "Loading prices failed: ${it.message}") }
        }
    }

    /** The loaded price with [id], or null. */
    fun findById(id: String): ProductPrice? = prices.value.firstOrNull { it.id == id }
}
