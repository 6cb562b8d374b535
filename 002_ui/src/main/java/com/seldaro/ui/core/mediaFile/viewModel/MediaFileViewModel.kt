package com.seldaro.ui.core.mediaFile.viewModel

import androidx.compose.runtime.internal.StabilityInferred

import com.seldaro.core.app.AppViewModel
import com.seldaro.core.feature.mediaFile.model.MediaFile
import com.seldaro.core.feature.mediaFile.network.MediaFileRetrieveRequest
import com.seldaro.core.feature.mediaFile.network.MediaFileUploadRequest
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.media.MediaHandler
import com.seldaro.media.UploadResult
import com.seldaro.media.model.MediaCategory
import com.seldaro.media.model.MediaScope
import com.seldaro.storage.table.media_file.MediaFileDatabaseTable
import com.seldaro.ui.core.mediaFile.handler.MediaFileHandler
import com.seldaro.ui.core.mediaFile.network.MediaFileNetwork
import com.seldaro.ui.core.mediaFile.repository.MediaFileRepository

import kotlin.time.Clock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * MVVM view model for MediaFile. Coordinates:
 *  - Network sync (MediaFileNetwork.shared)
 *  - Local cache (MediaFileDatabaseTable)
 *  - In-memory flows (MediaFileRepository)
 */
class MediaFileViewModel(
    private val repository: MediaFileRepository = MediaFileHandler.shared().repository,
) : AppViewModel() {

    private val _mediaFile = MutableStateFlow(MediaFile())

    // region Properties
    val allData: StateFlow<List<MediaFile>>
        get() = repository.allBanners

    val selectedBannerData: StateFlow<MediaFile>
        get() = repository.selectedBanner

    val createMediaFile: StateFlow<MediaFile>
        get() = repository.createMediaFile

    val mediaFiles: StateFlow<List<MediaFile>>
        get() = repository.mediaFiles

    val mediaFile: StateFlow<MediaFile>
        get() = _mediaFile

    // endregion

    // region Network operations
    /**
     * Retrieve media files for the provided feature object id.
     * Caches a non-empty response and hands it to [completion]; otherwise an empty list.
     */
    fun loadFor(featureObjectId: String, completion: (List<MediaFile>) -> Unit) {
        val request = MediaFileRetrieveRequest(businessId = "", featureObjectId = featureObjectId)
        MediaFileNetwork.shared().retrieve(request) { response ->
            val payload = response?.payload
            if (payload != null && payload.isNotEmpty()) {
                MediaFileDatabaseTable().insert(payload) { /* cached */ }
                completion(payload)
            } else {
                completion(emptyList())
            }
        }
    }

    /**
     * Find a banner file URL tagged to the provided feature object.
     * Returns an empty string if not found.
     */
    fun find(featureObjectId: String): String {
        var stringToReturn = ""
        for (each in allData.value) {
            if (each.featureObjectId == featureObjectId && each.fileUrl.isNotEmpty()) {
                // The loop does not break, so when several entries match, the last one in allData
                // wins; entries with an empty fileUrl are never chosen.
                stringToReturn = each.fileUrl
            }
        }
        return stringToReturn
    }

    /**
     * Fetch a single banner by id, attempting the local cache first and
     * then falling back to the backend.
     */
    fun loadMedia(id: String, completion: (MediaFile?) -> Unit) {
        // The network is queried only when the cache returns null for this id.
        MediaFileDatabaseTable().find(id) { data ->
            if (data != null) {
                completion(data)
            } else {
                // The same id is sent to the backend as a featureObjectId, not as a file id.
                retrieveFor(id, completion)
            }
        }
    }

    /**
     * Upload a raw image (JPEG/WEBP/etc.) via the [MediaHandler] pipeline.
     *
     * @param bytes          Encoded image bytes.
     * @param featureObjectId Asset/business id the media belongs to.
     * @param userId         User id; used as scope id when [businessId] is empty.
     * @param businessId     Tenant/business id (optional for personal uploads).
     * @param mimeType       Original MIME type (default `image/jpeg`).
     */
    fun uploadImageBytes(
        bytes: ByteArray,
        featureObjectId: String,
        userId: String,
        businessId: String,
        mimeType: String = "image/jpeg",
        completion: (MediaFile?) -> Unit = {},
    ) {
        // Empty bytes answer null at once, without toggling loading or touching the network.
        if (bytes.isEmpty()) {
            completion(null)
            return
        }
        startLoading()
        // Scope and scopeId follow one rule: businessId "" with userId "u1" gives USER scoped to
        // "u1", and businessId "b1" gives BUSINESS scoped to "b1".
        val scope = if (businessId.isNotEmpty()) MediaScope.BUSINESS else MediaScope.USER
        MediaHandler.shared().upload(
            bytes = bytes,
            mimeType = mimeType,
            scope = scope,
            scopeId = businessId.ifEmpty { userId },
            category = MediaCategory.UPLOAD,
            featureObjectId = featureObjectId,
            userId = userId,
            businessId = businessId,
        ) { result ->
            stopLoading()
            // stopLoading runs before branching, so both success and error clear the loading
            // state.
            when (result) {
                is UploadResult.Success -> {
                    // completion waits for the local insert, so a caller reading the cache
                    // afterwards finds the new file.
                    MediaFileDatabaseTable().insert(result.mediaFile) {
                        completion(result.mediaFile)
                    }
                }
                is UploadResult.Error -> {
                    SeldaroLogger.e("MediaFileViewModel", "uploadImageBytes failed: ${result.message}")
                    completion(null)
                }
            }
        }
    }

    /**
     * Persist an encoded image string as a new banner through
     * the MediaFileNetwork endpoint. Blank input is ignored.
     */
    fun uploadImage(
        fileString: String,
        featureObjectId: String,
        userId: String,
        businessId: String,
        completion: (MediaFile?) -> Unit = {},
    ) {
        if (fileString.isBlank()) {
            return
        }
        @OptIn(kotlin.time.ExperimentalTime::class)
        val unixTime: Long = Clock.System.now().epochSeconds
        // With featureObjectId "abc" and unixTime 1000 this gives "abc_1000.png"; unixTime is also
        // the request id, so two uploads in the same second share it.
        val fileName: String = featureObjectId + "_" + unixTime + ".png"
        startLoading()
        val request = MediaFileUploadRequest(
            id = unixTime,
            userId = userId,
            businessId = businessId,
            featureObjectId = featureObjectId,
            fileName = fileName,
            file = fileString,
        )

        MediaFileNetwork.shared().upload(request) { response ->
            stopLoading()
            val media = response?.payload
            // A payload without a non-empty id counts as a failure and is not cached.
            if (media != null && !media.id.isNullOrEmpty()) {
                MediaFileDatabaseTable().insert(media) {
                    completion(media)
                }
            } else {
                completion(null)
            }
        }
    }

    /**
     * Fetch the media files that belong to the provided feature object id,
     * hand the first one to [completion] and cache the results.
     */
    private fun retrieveFor(id: String, completion: (MediaFile?) -> Unit = {}) {
        val request = MediaFileRetrieveRequest(businessId = "", featureObjectId = id)
        MediaFileNetwork.shared().retrieve(request) { response ->
            val payload = response?.payload
            // Only a non-null empty list yields null here; a null payload also yields null through
            // the safe call below, and otherwise the first element is returned.
            if (payload != null && payload.isEmpty()) {
                completion(null)
            } else {
                val file = payload?.first()
                completion(file)
            }
            // Caching runs after completion on every path, including empty or null payloads.
            MediaFileDatabaseTable().insert(response?.payload) { }
        }
    }

    /**
     * Downloads all media items for the provided business id, caches them
     * and then calls [completion].
     */
    fun retrieve(businessId: String, completion: () -> Unit = {}) {
        // An empty businessId sends no request and does not invoke completion.
        if (businessId.isEmpty()) {
            return
        }
        val request = MediaFileRetrieveRequest(businessId = businessId)
        MediaFileNetwork.shared().retrieve(request) { response ->
            MediaFileDatabaseTable().insert(response?.payload) {
                completion()
            }
        }
    }

    /**
     * Downloads all media items for the provided business id and writes the response
     * straight into the local cache.
     */
    fun retrieveForBusiness(id: String) {
        val request = MediaFileRetrieveRequest(businessId = id)
        MediaFileNetwork.shared().retrieve(request) { response ->
            MediaFileDatabaseTable().insert(response?.payload) { }
        }
    }

    /**
     * Loads all files for the provided id and emits a non-empty result to the repository banners.
     */
    fun retrieveForUser(businessId: String, completion: () -> Unit = {}) {
        if (businessId.isEmpty()) {
            return
        }
        val request = MediaFileRetrieveRequest(businessId = businessId)
        MediaFileNetwork.shared().retrieve(request) { response ->
            val payload = response?.payload
            if (payload != null && payload.isNotEmpty()) {
                // The emit is launched in the view model scope, and completion runs only after it;
                // an empty or null payload leaves the banners unchanged.
                scope.launch {
                    repository.emitAllBanners(payload)
                    completion()
                }
            } else {
                completion()
            }
        }
    }

    // endregion
}
