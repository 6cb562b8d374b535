/*
 * Decodes a retrieve reply; payload is null, not an empty list, when the JSON omits it.
 */
package com.seldaro.core.feature.mediaFile.network

import com.seldaro.core.feature.mediaFile.model.MediaFile
import kotlinx.serialization.Serializable

@Serializable
data class MediaFileRetrieveResponse(
    val payload: List<MediaFile>? = null,
)
