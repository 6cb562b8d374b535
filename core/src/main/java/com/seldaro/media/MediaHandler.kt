/*
 * Posts image bytes to the media upload endpoint in the background and reports the outcome through
 * a callback. upload gathers the query first. A coroutine on the handler's own scope then sends
 * the bytes, reads the capped body, turns an error status into an ApiError and decodes a MediaFile
 * from a success body. Anything that fails along that path becomes UploadResult.Error.
 */
package com.seldaro.media

import com.seldaro.core.constant.SeldaroConfig
import com.seldaro.core.feature.mediaFile.model.MediaFile
import com.seldaro.core.handler.SeldaroScope
import com.seldaro.core.network.AppJson
import com.seldaro.core.network.rest.apiErrorForErrorBody
import com.seldaro.core.network.rest.readCappedResponseBody
import com.seldaro.core.network.rest.seldaroClient
import com.seldaro.media.model.MediaCategory
import com.seldaro.media.model.MediaScope
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Uploads raw image bytes to the server's media store. */
class MediaHandler private constructor() {

    companion object {
        private val shared = MediaHandler()

        fun shared(): MediaHandler = shared
    }

    /**
     * SupervisorJob keeps one failed upload from cancelling the scope for later ones; the scope
     * runs on Dispatchers.Default, so callers must not assume onResult runs on a UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + SeldaroScope.loggingExceptionHandler("MediaHandler"))

    /** Stores [bytes] of type [mimeType] for [featureObjectId]; [onResult] gets the stored file or the error, once. */
    fun upload(
        bytes: ByteArray,
        mimeType: String,
        scope: MediaScope,
        scopeId: String,
        category: MediaCategory,
        featureObjectId: String,
        userId: String,
        businessId: String,
        onResult: (UploadResult) -> Unit,
    ) {
        val query = mapOf(
            "mimeType" to mimeType, "scope" to scope.name, "scopeId" to scopeId, "category" to category.name,
            "featureObjectId" to featureObjectId, "userId" to userId, "businessId" to businessId,
        )
        this.scope.launch {
            val result = runCatching {
                val response = seldaroClient.post(SeldaroConfig.shared().getRestApiEndPointFor("api/v1/media/upload")) {
                    query.forEach { (key, value) -> parameter(key, value) }
                    // A malformed mimeType makes ContentType.parse throw inside runCatching, so it
                    // also ends as an Error result.
                    setBody(ByteArrayContent(bytes, ContentType.parse(mimeType)))
                }
                // The body is read before the status check, so an error body's code and message
                // reach apiErrorForErrorBody.
                val body = response.readCappedResponseBody("MediaHandler", "upload").getOrThrow()
                if (!response.status.isSuccess()) throw apiErrorForErrorBody(response.status.value, body)
                AppJson.json.decodeFromString(MediaFile.serializer(), body)
            }
            // An error without a message is reported as "Upload failed".
            onResult(result.fold({ UploadResult.Success(it) }, { UploadResult.Error(it.message ?: "Upload failed") }))
        }
    }
}
