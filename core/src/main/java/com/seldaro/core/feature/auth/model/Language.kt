package com.seldaro.core.feature.auth.model

import kotlinx.serialization.Serializable

/** An app language: [code] such as "en" or "hi", and its display [name]. */
@Serializable
data class Language(
    val code: String = "",
    val name: String = "",
)
