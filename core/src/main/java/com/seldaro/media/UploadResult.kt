/*
 * Carries either the stored MediaFile or an error message to the single upload callback.
 */
package com.seldaro.media

import com.seldaro.core.feature.mediaFile.model.MediaFile

/** The outcome of [MediaHandler.upload]. */
sealed class UploadResult {
    data class Success(val mediaFile: MediaFile) : UploadResult()

    data class Error(val message: String) : UploadResult()
}
