package com.seldaro.core.feature.auth.model

import kotlinx.serialization.Serializable

/**
 * A signed-in user. An empty [id] means no user and an empty [name] a user not yet named;
 * [createdAt] is ISO `yyyy-MM-ddTHH:mm:ss`.
 */
@Serializable
data class User(
    val id: String = "",
    val name: String = "",
    val email: String? = null,
    val mobile: String = "",
    val address: String = "",
    val createdAt: String = "",
    val whatsapp: String? = null,
    val fcmToken: String? = null,
)
