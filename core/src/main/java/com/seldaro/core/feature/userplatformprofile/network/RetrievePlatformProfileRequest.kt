package com.seldaro.core.feature.userplatformprofile.network

import kotlinx.serialization.Serializable

/** Asks whether the signed-in user's profile for app [appId] is complete. */
@Serializable
data class RetrievePlatformProfileRequest(
    val appId: String,
)
