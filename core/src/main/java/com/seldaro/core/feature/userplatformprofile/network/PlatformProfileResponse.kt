package com.seldaro.core.feature.userplatformprofile.network

import kotlinx.serialization.Serializable

/** Whether the user's basic profile is complete, with the server's [message] on failure. */
@Serializable
data class PlatformProfileResponse(
    val profileComplete: Boolean = false,
    val message: String? = null,
)
