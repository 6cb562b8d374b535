/*
 * Decodes the send-OTP reply; every field is nullable, so missing keys decode as null.
 */
package com.seldaro.core.feature.otp.network

import kotlinx.serialization.Serializable

/** [status] "SUCCESS" means the OTP was sent; the payload's otpId is needed to verify it. */
@Serializable
data class SendOtpResponse(
    val status: String? = null,
    val message: String? = null,
    val payload: SendOtpPayload? = null,
)

/**
 * Holds the OTP id alone.
 */
@Serializable
data class SendOtpPayload(
    val otpId: String? = null,
)
