/*
 * Decodes a create reply; payload stays null when the JSON has none.
 */
package com.seldaro.core.feature.mediaFile.network

import com.seldaro.core.feature.mediaFile.model.MediaFile
import kotlinx.serialization.Serializable

@Serializable
data class MediaFileCreateResponse(
    val payload: MediaFile? = null,
)
