package com.seldaro.core.feature.localization.model

import kotlinx.serialization.Serializable

/**
 * The vocabulary [terms] (key to text) of one business and locale. [scopeSignature] names that
 * scope and [etag] the version.
 */
@Serializable
data class VocabularyBundle(
    val businessId: String = "",
    val locale: String = "",
    val scopeSignature: String = "",
    val terms: Map<String, String> = emptyMap(),
    val etag: String = "",
)
