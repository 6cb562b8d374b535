/*
 * Holds the selected product category in the companion, shared by every instance, and loads
 * category products on request. The first instance made while nothing is selected fetches the
 * selected business's categories and picks the first. loadProducts fetches one category's products
 * and writes them into ProductCategoryHandler's shared repository, so callers read them there
 * rather than from this view model.
 */
package com.seldaro.commerce.feature.inventory.productCategory.viewModel

import com.seldaro.business.feature.business.viewModel.BusinessViewModel
import com.seldaro.commerce.feature.inventory.productCategory.handler.ProductCategoryHandler
import com.seldaro.core.app.AppViewModel
import com.seldaro.core.feature.product.model.Product
import com.seldaro.core.feature.productCategory.model.ProductCategory
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.auth.core.network.AuthResponse
import com.seldaro.auth.core.network.authRequest
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The selected product category; when none is, the first of the selected business becomes it. */
class ProductCategoryViewModel : AppViewModel() {

    private companion object {
        val selected = MutableStateFlow<ProductCategory?>(null)
    }

    val selectedCategory: StateFlow<ProductCategory?> = selected

    init {
        // The check runs at construction, so later instances skip the request once a category is
        // set. Two instances made before the reply lands both fetch, and compareAndSet keeps the
        // first result.
        if (selected.value == null) scope.launch {
            val business = BusinessViewModel.loadSelectedBusiness() ?: return@launch
            authRequest<AuthResponse<List<ProductCategory>>>(HttpMethod.Get, "api/v1/product-categories?businessId=${business.id}")
                .map { it.payload }
                .onSuccess { selected.compareAndSet(null, it?.firstOrNull()) }
                .onFailure { SeldaroLogger.e("ProductCategoryViewModel", "Loading categories failed: ${it.message}") }
        }
    }

    /** Loads the products of [category] into [ProductCategoryHandler]'s repository. */
    suspend fun loadProducts(category: ProductCategory) {
        // A failure only logs, leaving the previous category's products in place.
        authRequest<AuthResponse<List<Product>>>(HttpMethod.Get, "api/v1/products?categoryId=${category.id}").map { it.payload }
            .onSuccess { ProductCategoryHandler.shared().repository.categoryProducts.value = it.orEmpty() }
            .onFailure { SeldaroLogger.e("ProductCategoryViewModel", "Loading products of ${category.id} failed: ${it.message}") }
    }
}
