/*
 * Sent by name as the upload's category query value.
 */
package com.seldaro.media.model

/** What a file is for. */
enum class MediaCategory {
    UPLOAD,
}
