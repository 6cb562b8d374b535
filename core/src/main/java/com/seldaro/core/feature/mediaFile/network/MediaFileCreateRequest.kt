package com.seldaro.core.feature.mediaFile.network

import kotlinx.serialization.Serializable

/** Records a file already stored at [fileUrl]. */
@Serializable
data class MediaFileCreateRequest(
    val userId: String,
    val businessId: String,
    val featureObjectId: String,
    val fileName: String,
    val fileUrl: String,
)
