package com.seldaro.core.feature.web

/** One section of a text page: an optional header, the body and an optional sub-body. */
data class Html(
    val htmlHeader: String = "",
    val body: String,
    val subBody: String = "",
)
