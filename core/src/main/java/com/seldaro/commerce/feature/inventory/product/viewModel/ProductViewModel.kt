/*
 * Loads the products of the selected business once, when an instance is made, and exposes them as
 * allProducts. It first waits on BusinessViewModel.loadSelectedBusiness, which may itself fetch
 * the business list. Without a business, or on failure, the list stays empty.
 */
package com.seldaro.commerce.feature.inventory.product.viewModel

import com.seldaro.business.feature.business.viewModel.BusinessViewModel
import com.seldaro.core.app.AppViewModel
import com.seldaro.core.feature.product.model.Product
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.auth.core.network.AuthResponse
import com.seldaro.auth.core.network.authRequest
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The products of the selected business, loaded when this is made. */
class ProductViewModel : AppViewModel() {
    private val products = MutableStateFlow<List<Product>>(emptyList())

    val allProducts: StateFlow<List<Product>> = products

    init {
        scope.launch {
            val business = BusinessViewModel.loadSelectedBusiness() ?: return@launch
            // Each instance fetches again, since nothing is cached between view models; a null
            // payload gives an empty list.
            authRequest<AuthResponse<List<Product>>>(HttpMethod.Get, "api/v1/products?businessId=${business.id}").map { it.payload }
                .onSuccess { products.value = it.orEmpty() }
                .onFailure { SeldaroLogger.e("ProductViewModel", "Loading products failed: ${it.message}") }
        }
    }
}
