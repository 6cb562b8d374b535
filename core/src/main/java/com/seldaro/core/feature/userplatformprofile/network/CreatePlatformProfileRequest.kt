package com.seldaro.core.feature.userplatformprofile.network

import kotlinx.serialization.Serializable

/** The signed-in user's basic profile for app [appId]; [gender] is 0 unset, 1 male, 2 female, 3 other. */
@Serializable
data class CreatePlatformProfileRequest(
    val appId: String,
    val fullName: String,
    val businessTypeId: String,
    val jobTypeId: String,
    val jobType: String,
    val address: String,
    val gender: Int,
    val whatsapp: String,
    val deviceId: String,
    val fcmToken: String,
)
