/*
 * Stores the last loaded category's products: only module code writes categoryProducts, and
 * everyone else reads the read-only products view.
 */
package com.seldaro.commerce.feature.inventory.productCategory.repository

import com.seldaro.core.feature.product.model.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The products of the category last loaded. */
class ProductCategoryRepository internal constructor() {
    internal val categoryProducts = MutableStateFlow<List<Product>>(emptyList())

    val products: StateFlow<List<Product>> = categoryProducts
}
