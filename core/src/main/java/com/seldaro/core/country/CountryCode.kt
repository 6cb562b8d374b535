package com.seldaro.core.country

import kotlinx.serialization.Serializable

/**
 * A country with its dial code, e.g. `CountryCode("in", "+91", "India")`.
 * [java.io.Serializable] so that it can be held in `rememberSaveable`.
 */
@Serializable
data class CountryCode(
    val countryCode: String,
    val countryPhoneCode: String,
    val countryName: String,
) : java.io.Serializable
