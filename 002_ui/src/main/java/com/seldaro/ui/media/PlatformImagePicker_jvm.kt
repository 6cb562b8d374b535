package com.seldaro.ui.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Desktop (jvm): opens a native AWT file dialog and hands the selected image's
// bytes, MIME type and file name to onPicked.

val isImagePickerSupported: Boolean = true

/**
 * The launcher is remembered per onPicked, so a new callback yields a new launcher.
 */
@Composable
fun rememberImagePicker(
    onPicked: (PickedImage) -> Unit,
): () -> Unit = remember(onPicked) {
    {
        // AWT FileDialog — opens the native file-manager dialog.
        val dialog = java.awt.FileDialog(null as java.awt.Frame?, "Select photo",
            java.awt.FileDialog.LOAD)
        dialog.setFile("*.jpg;*.jpeg;*.png;*.webp;*.gif")
        // The dialog is modal, so this blocks until the user closes it.
        dialog.isVisible = true
        val dir = dialog.directory
        val name = dialog.file
        // Both are null when the dialog is cancelled, and then nothing is reported.
        if (dir != null && name != null) {
            val file = java.io.File(dir, name)
            if (file.exists() && file.isFile) {
                val bytes = file.readBytes()
                // probeContentType may return null for unrecognised files, in which case JPEG is
                // assumed.
                val mime = java.nio.file.Files.probeContentType(file.toPath())
                    ?: "image/jpeg"
                onPicked(PickedImage(bytes, mime, file.name))
            }
        }
    }
}
