/*
 * Gives every caller the same ProductCategoryRepository through one shared instance, so products
 * loaded for a category reach every screen.
 */
package com.seldaro.commerce.feature.inventory.productCategory.handler

import com.seldaro.commerce.feature.inventory.productCategory.repository.ProductCategoryRepository

/** Holds the products of the selected category for every screen. */
class ProductCategoryHandler private constructor() {

    companion object {
        private val shared = ProductCategoryHandler()

        fun shared(): ProductCategoryHandler = shared
    }

    val repository = ProductCategoryRepository()
}
