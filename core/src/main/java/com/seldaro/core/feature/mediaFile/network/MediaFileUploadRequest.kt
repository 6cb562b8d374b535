package com.seldaro.core.feature.mediaFile.network

import kotlinx.serialization.Serializable

/** Uploads the encoded image [file]; [id] is the unix time in seconds. */
@Serializable
data class MediaFileUploadRequest(
    val id: Long,
    val userId: String,
    val businessId: String,
    val featureObjectId: String,
    val fileName: String,
    val file: String,
)
