package com.seldaro.core.feature.offerBanner.model

import com.seldaro.core.feature.productCategory.model.ProductCategory
import kotlinx.serialization.Serializable

/** A promotional banner image, leading to its [productCategory] when tapped. */
@Serializable
data class OfferBanner(
    val id: String = "",
    val fileUrl: String = "",
    val productCategory: ProductCategory = ProductCategory(),
)
