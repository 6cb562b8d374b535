/*
 * Serializable holder for optional h1, h2, p and br text, each null when its key is absent.
 */
package com.seldaro.ui.html_page

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HtmlContent(
    @SerialName("h1") val h1: String? = null,
    @SerialName("h2") val h2: String? = null,
    @SerialName("p")  val p : String? = null,
    @SerialName("br") val br: String? = null
)
