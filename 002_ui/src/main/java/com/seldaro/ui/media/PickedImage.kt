package com.seldaro.ui.media

/** Raw image bytes picked from the platform's native picker. */
data class PickedImage(
    val bytes: ByteArray,
    val mimeType: String,   // "image/jpeg", "image/png", …
    val fileName: String,
) {
    // ByteArray uses identity equality by default; compare contents instead.
    override fun equals(other: Any?): Boolean =
        other is PickedImage &&
            bytes.contentEquals(other.bytes) &&
            mimeType == other.mimeType &&
            fileName == other.fileName

    /**
     * Uses the same three fields as equals, with byte contents rather than array identity, so
     * equal images hash equally.
     */
    override fun hashCode(): Int =
        31 * (31 * bytes.contentHashCode() + mimeType.hashCode()) + fileName.hashCode()
}
