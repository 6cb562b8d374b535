package com.seldaro.ui.media

import org.koin.mp.KoinPlatform

/**
 * Photo-picker tool.
 *
 * Holds replaceable callbacks so shared code can trigger the platform picker
 * and receive its result. Every callback defaults to a no-op.
 */
class ImagePicker {

    /**
     * Called with the picked image.
     */
    var onImagePicked: (String) -> Unit = {}

    /**
     * "Poke" the picker: launch the native image chooser. Defaults to a no-op
     * until set.
     */
    var pickImage: () -> Unit = {}

    /**
     * Trigger the permission prompt. Defaults to a no-op until set.
     */
    var requestPermission: () -> Unit = {}

    /**
     * Called with the current permission verdict.
     */
    var onPermissionChange: (Boolean) -> Unit = {}

    companion object {
        /**
         * Resolves the image-picker singleton from Koin.
         */
        fun shared(): ImagePicker {
            // Throws if Koin is not started or has no ImagePicker definition. Callers share one
            // instance only if that definition is a single.
            return KoinPlatform.getKoin().get()
        }
    }
}
