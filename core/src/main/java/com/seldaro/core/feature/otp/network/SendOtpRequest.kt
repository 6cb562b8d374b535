package com.seldaro.core.feature.otp.network

import kotlinx.serialization.Serializable

/** Asks for an OTP to [mobileNumber]; [countryPhoneCode] is the dial code such as "+91". */
@Serializable
data class SendOtpRequest(
    val mobileNumber: String,
    val countryPhoneCode: String,
    val appId: String,
)
