package com.seldaro.core.feature.mediaFile.network

import com.seldaro.core.feature.mediaFile.model.MediaFile
import kotlinx.serialization.Serializable

/** The stored file; a payload without an id means the upload failed. */
@Serializable
data class MediaFileUploadResponse(
    val payload: MediaFile? = null,
)
