/*
 * Shows an image slot that, when editable and clicked, lets the user choose a local image and
 * uploads it, then shows the new image. A click goes to onClickPick, which checks the id and calls
 * pickImageBytes. pickImageBytes starts a coroutine in the composable's scope. That coroutine
 * waits on promptForFile's Swing dialog, reads the file on an IO thread and passes the bytes back.
 * The upload's completion writes to the imageFileUrl state that the composable owns, and that
 * write recomposes the view to show AsyncImageView in place of the placeholder icon.
 */
package com.seldaro.ui.media

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.core.feature.mediaFile.model.MediaFile
import com.seldaro.ui.component.image.AsyncImageView
import com.seldaro.ui.core.mediaFile.viewModel.MediaFileViewModel
import com.seldaro.ui.theme.SeldaroDesignSystem
import java.io.File
import javax.swing.JFileChooser
import javax.swing.SwingUtilities
import javax.swing.filechooser.FileNameExtensionFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * JVM Desktop media file picker. Uses a Swing JFileChooser
 * (accepting jpg/jpeg/png/gif/webp/bmp/heic) to pick an image, then reads its bytes and
 * uploads them through MediaFileViewModel.uploadImageBytes.
 */
@Composable
fun MediaFilePickerView(
    id: String?,
    businessId: String?,
    mediaFile: MediaFile?,
    isEditable: Boolean,
    viewModel: MediaFileViewModel,
) {
    // Keyed on the URL, so a mediaFile that arrives after the first composition replaces it.
    val imageFileUrl = remember(mediaFile?.fileUrl) { mutableStateOf(mediaFile?.fileUrl ?: "") }
    // The scope belongs to this composition, so leaving the composition cancels any pick or file
    // read still in progress.
    val scope = rememberCoroutineScope()

    // Both this row's click and the placeholder IconButton call onClickPick, and each checks
    // isEditable, so a read-only view ignores taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(MaterialTheme.colorScheme.surfaceContainerLowest)
            .clickable(
                enabled = true,
                onClick = {
                    if (isEditable) onClickPick(id, businessId, scope, viewModel, imageFileUrl)
                },
            )
            .padding(SeldaroDesignSystem.spacing.none),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // An empty string means no image, whether mediaFile was null or its fileUrl was.
            if (imageFileUrl.value.isNotEmpty()) {
                AsyncImageView(imageUrl = imageFileUrl.value)
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(SeldaroDesignSystem.spacing.none)
                        .clip(CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    IconButton(
                        onClick = {
                            if (isEditable) onClickPick(id, businessId, scope, viewModel, imageFileUrl)
                        },
                        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                    ) {
                        // Editable slots show AddCircle to invite picking, and read-only ones show
                        // a plain Image placeholder.
                        Icon(
                            imageVector = if (isEditable) Icons.Default.AddCircle else Icons.Default.Image,
                            contentDescription = if (isEditable) "Add Photo" else "No image",
                            modifier = Modifier.fillMaxSize(0.6f),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }
    }
}

/** Opens an image file picker and calls [onPicked] with the chosen file's bytes (empty if cancelled/unreadable). */
private fun pickImageBytes(scope: CoroutineScope, onPicked: (ByteArray) -> Unit) {
    scope.launch {
        val file = promptForFile()
        if (file == null) {
            // A cancelled dialog is reported as an empty array, the same signal as an unreadable
            // file, and onClickPick uploads nothing for it.
            onPicked(ByteArray(0))
            return@launch
        }
        val bytes = withContext(Dispatchers.IO) {
            // Any exception while reading, such as a file deleted after it was chosen, becomes an
            // empty array rather than failing the coroutine.
            runCatching { file.readBytes() }.getOrDefault(ByteArray(0))
        }
        onPicked(bytes)
    }
}

/**
 * The dialog must run on the Swing event dispatch thread. invokeAndWait blocks its caller until
 * the dialog closes and must not be called from that thread, so this runs on Dispatchers.IO.
 */
private suspend fun promptForFile(): File? = withContext(Dispatchers.IO) {
    // invokeAndWait takes a Runnable that returns nothing, so the selected file comes back through
    // this one-slot array.
    val holder = arrayOfNulls<File>(1)
    SwingUtilities.invokeAndWait {
        val chooser = JFileChooser().apply {
            dialogTitle = "Select image"
            fileFilter = FileNameExtensionFilter(
                "Images (jpg, jpeg, png, gif, webp, bmp, heic)",
                "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic",
            )
            // Turning off the all-files filter leaves only the image filter above in the dialog's
            // filter choices.
            isAcceptAllFileFilterUsed = false
            isMultiSelectionEnabled = false
        }
        // A null parent gives the dialog no owner window.
        val result = chooser.showOpenDialog(null)
        // For Cancel, or if the dialog fails, holder[0] stays null and the caller treats it as no
        // choice.
        if (result == JFileChooser.APPROVE_OPTION) {
            holder[0] = chooser.selectedFile
        }
    }
    holder[0]
}

private fun onClickPick(
    id: String?,
    businessId: String?,
    scope: CoroutineScope,
    viewModel: MediaFileViewModel,
    imageFileUrl: MutableState<String>,
) {
    // With a null or empty id nothing happens. A null businessId is sent as an empty string
    // instead.
    if (id.isNullOrEmpty()) return
    val capturedId = id
    val capturedBusinessId = businessId ?: ""
    // Upload runs only for non-empty bytes.
    pickImageBytes(scope) { bytes ->
        if (bytes.isNotEmpty()) {
            // When the upload returns null or a null fileUrl, the completion keeps the current
            // URL, so the previous image stays on screen.
            viewModel.uploadImageBytes(
                bytes = bytes,
                featureObjectId = capturedId,
                userId = AuthHandler.shared().userId,
                businessId = capturedBusinessId,
                completion = { uploaded ->
                    imageFileUrl.value = uploaded?.fileUrl ?: imageFileUrl.value
                },
            )
        }
    }
}
