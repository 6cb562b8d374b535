package com.seldaro.core.feature.mediaFile.network

import kotlinx.serialization.Serializable

/** Asks for the files of [featureObjectId], or with it empty, for all files of [businessId]. */
@Serializable
data class MediaFileRetrieveRequest(
    val businessId: String,
    val featureObjectId: String = "",
)
