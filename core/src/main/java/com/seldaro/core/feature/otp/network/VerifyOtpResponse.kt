package com.seldaro.core.feature.otp.network

import com.seldaro.core.feature.auth.model.User
import kotlinx.serialization.Serializable

/** When [verified], the session tokens ([expiresAt] is ISO) and the signed-in user. */
@Serializable
data class VerifyOtpResponse(
    val verified: Boolean? = null,
    val token: String? = null,
    val refreshToken: String? = null,
    val expiresAt: String? = null,
    val message: String? = null,
    val payload: User? = null,
)
