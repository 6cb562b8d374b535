package com.seldaro.core.feature.otp.network

import kotlinx.serialization.Serializable

/** Checks [otp] against the OTP [otpId] sent to [mobileNumber]. */
@Serializable
data class VerifyOtpRequest(
    val otpId: String,
    val otp: String,
    val countryPhoneCode: String,
    val mobileNumber: String,
)
