/*
 * Holds the latest banner lists, selected banner, created media file and media file list as hot
 * state flows that screens collect read-only, while only code in the same module pushes new values
 * through the emit functions.
 */
package com.seldaro.ui.core.mediaFile.repository

import com.seldaro.core.feature.mediaFile.model.MediaFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MediaFileRepository {
    private val _allBannersState = MutableStateFlow<List<MediaFile>>(mutableListOf())
    /**
     * The read-only view hides the mutable flow, and each new collector first receives the current
     * list.
     */
    val allBanners: StateFlow<List<MediaFile>> get() = _allBannersState

    /**
     * Starts from a default MediaFile, not null, so collectors always get a value.
     */
    private val _selectedBannerState = MutableStateFlow<MediaFile>(MediaFile())
    val selectedBanner: StateFlow<MediaFile> get() = _selectedBannerState

    private val _createMediaFileState = MutableStateFlow<MediaFile>(MediaFile())
    val createMediaFile: StateFlow<MediaFile> get() = _createMediaFileState

    private val _mediaFilesState = MutableStateFlow<List<MediaFile>>(mutableListOf())
    val mediaFiles: StateFlow<List<MediaFile>> get() = _mediaFilesState

    // Module-internal functions to update the values

    internal suspend fun emitAllBanners(value: List<MediaFile>) {
        _allBannersState.emit(value)
    }

    internal suspend fun emitSelectedBanner(value: MediaFile) {
        // A StateFlow drops a value equal to the current one, so emitting the same banner again
        // does not notify collectors.
        _selectedBannerState.emit(value)
    }

    internal suspend fun emitCreateMediaFile(value: MediaFile) {
        _createMediaFileState.emit(value)
    }

    internal suspend fun emitMediaFiles(value: List<MediaFile>) {
        _mediaFilesState.emit(value)
    }
}
