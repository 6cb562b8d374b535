package com.seldaro.core.feature.productCategory.model

import kotlinx.serialization.Serializable

/** A product category of a business. */
@Serializable
data class ProductCategory(
    val id: String = "",
    val name: String = "",
)
