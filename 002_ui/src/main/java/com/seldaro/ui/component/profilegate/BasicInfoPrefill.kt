package com.seldaro.ui.component.profilegate

/**
 * Values the host already knows about the user, used to pre-fill the basic-info form.
 */
data class BasicInfoPrefill(
    val name: String = "",
    val whatsapp: String = "",
    val address: String = "",
)
