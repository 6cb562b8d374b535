package com.seldaro.core.feature.mediaFile.model

import kotlinx.serialization.Serializable

/** A stored file at [fileUrl], attached to the object [featureObjectId]. */
@Serializable
data class MediaFile(
    val id: String = "",
    val userId: String = "",
    val businessId: String = "",
    val featureObjectId: String = "",
    val fileName: String = "",
    val fileUrl: String = "",
)
