package com.seldaro.ui.component.profilegate

/**
 * Which profile fields to collect, which of them are required, and the strings the form shows.
 */
data class BasicInfoFieldSpec(
    val fields: List<ProfileField> = listOf(ProfileField.NAME),
    val required: Set<ProfileField> = setOf(ProfileField.NAME),
    val title: String = "Tell us about you",
    val subtitle: String? = null,
    val submitLabel: String = "Continue",
    val testTagPrefix: String = "profile.basicinfo",
)
