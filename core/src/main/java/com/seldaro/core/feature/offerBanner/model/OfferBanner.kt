package com.seldaro.core.feature.offerBanner.model

import kotlinx.serialization.Serializable

/** A promotional banner image. */
@Serializable
data class OfferBanner(
    val id: String = "",
    val fileUrl: String = "",
)
