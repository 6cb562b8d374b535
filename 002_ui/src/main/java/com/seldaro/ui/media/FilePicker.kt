package com.seldaro.ui.media

/**
 * File picker backed by the shared [ImagePicker] instance.
 */
class FilePicker {
    /**
     * Resolved from Koin when this object is built, so Koin must already be started.
     */
    val imagePicker: ImagePicker = ImagePicker.shared()
}
