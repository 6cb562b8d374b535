package com.seldaro.ui.component.profilegate

/**
 * Submitted values from [SeldaroBasicInfoForm].
 */
data class BasicInfoInput(
    val name: String = "",
    val whatsapp: String = "",
    val address: String = "",
    val businessTypeId: String = "",
    val jobTypeId: String = "",
    val jobTypeName: String = "",
    val gender: Int = 0,
)
