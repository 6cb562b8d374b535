/*
 * Shows a media-file picker for an optional media id, first loading any existing file through a
 * view model kept across recompositions. The loaded file is held in composition state, so setting
 * it recomposes the picker.
 */
package com.seldaro.ui.component.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.seldaro.core.feature.mediaFile.model.MediaFile
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.core.mediaFile.viewModel.MediaFileViewModel
import com.seldaro.ui.media.MediaFilePickerView

import kotlinx.coroutines.launch

@Composable
fun ImageView(id: String?, businessId: String?, isEditable: Boolean = false) {
    val viewModel = rememberViewModel {
        MediaFileViewModel()
    }

    var selectedFile: MediaFile? by remember { mutableStateOf(null) }

    // Keyed on id, so the load runs again whenever id changes; a null or empty id skips loading.
    LaunchedEffect(id) {
        id?.let {
            if (it.isNotEmpty()) {
                viewModel.loadMedia(it) { media ->
                    viewModel.scope.launch {
                        // Missing media or an empty file URL is ignored, so any earlier selection
                        // stays in place.
                        if (media?.fileUrl?.isNotEmpty() == true) {
                            selectedFile = media
                        }
                    }
                }
            }
        }
    }

    MediaFilePickerView(
        id = id,
        businessId = businessId,
        mediaFile = selectedFile,
        isEditable = isEditable,
        viewModel = viewModel
    )
}
