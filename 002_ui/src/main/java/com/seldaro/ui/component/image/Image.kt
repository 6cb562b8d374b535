/*
 * Resolves a media id to a URL through a MediaFileViewModel and shows it with AsyncImageView. Each
 * overload holds the URL in remembered state that starts empty, so AsyncImageView first receives
 * an empty string. The loadMedia callback writes the URL inside the view model's scope. The second
 * overload retries with an alternate id before giving up.
 */
package com.seldaro.ui.component.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.core.mediaFile.viewModel.MediaFileViewModel
import kotlinx.coroutines.launch

class Image {

    @Composable
    fun content(id: String, onFail: (() -> Unit)? = {}) {
        val mediaFileViewModel: MediaFileViewModel = rememberViewModel { MediaFileViewModel() }
        var imageUrl by remember { mutableStateOf("") }

        // Keyed on id, so a new id reruns the load, and the previous URL stays shown until the
        // callback writes a new one.
        LaunchedEffect(id) {
            mediaFileViewModel.loadMedia(id) { mediaFile ->
                mediaFileViewModel.scope.launch {
                    // A null mediaFile or a null or empty fileUrl counts as failure, which is what
                    // lets the !! below hold.
                    if (!mediaFile?.fileUrl.isNullOrEmpty()) {
                        imageUrl = mediaFile!!.fileUrl!!
                    } else onFail?.invoke()
                }
            }
        }

        AsyncImageView(imageUrl)
    }

    @Composable
    fun content(id: String, alternate: String, onFail: (() -> Unit)? = {}) {
        val mediaFileViewModel: MediaFileViewModel = rememberViewModel { MediaFileViewModel() }
        var imageUrl by remember { mutableStateOf("") }

        // Reruns when either id changes.
        LaunchedEffect(id, alternate) {
            mediaFileViewModel.loadMedia(id) { mediaFile ->
                if (!mediaFile?.fileUrl.isNullOrEmpty()) {
                    mediaFileViewModel.scope.launch {
                        imageUrl = mediaFile!!.fileUrl!!
                    }
                } else {
                    // Fall back to the alternate media when the primary one has no URL
                    mediaFileViewModel.loadMedia(alternate) { alternateMediaFile ->
                        mediaFileViewModel.scope.launch {
                            // onFail runs only when the alternate also lacks a URL, and imageUrl
                            // then keeps its earlier value.
                            if (!alternateMediaFile?.fileUrl.isNullOrEmpty()) {
                                imageUrl = alternateMediaFile!!.fileUrl!!
                            } else onFail?.invoke()
                        }
                    }
                }
            }
        }

        AsyncImageView(imageUrl)
    }
}
