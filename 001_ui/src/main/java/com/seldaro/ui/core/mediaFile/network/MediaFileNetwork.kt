/*
 * Sends media file retrieve, create and upload requests as JSON POSTs and turns each outcome into
 * a Result. Each suspend method gets its URL from SeldaroConfig and posts the request with an
 * Idempotency-Key header. It then reads the body through the capped reader and checks status,
 * blankness and decoding in that order, so one response yields one success or one ApiError. The
 * callback methods launch the matching suspend method on the class's own scope and hand its value,
 * or null on failure, to the caller. Cancellation is rethrown rather than wrapped, so cancelling
 * the calling coroutine still stops the work.
 */
package com.seldaro.ui.core.mediaFile.network

import com.seldaro.core.constant.SeldaroConfig
import com.seldaro.core.error.ApiError
import com.seldaro.core.feature.mediaFile.network.MediaFileCreateRequest
import com.seldaro.core.feature.mediaFile.network.MediaFileCreateResponse
import com.seldaro.core.feature.mediaFile.network.MediaFileRetrieveRequest
import com.seldaro.core.feature.mediaFile.network.MediaFileRetrieveResponse
import com.seldaro.core.feature.mediaFile.network.MediaFileUploadRequest
import com.seldaro.core.feature.mediaFile.network.MediaFileUploadResponse
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.network.AppJson
import com.seldaro.core.network.IdempotencyKey
import com.seldaro.core.network.rest.readCappedResponseBody
import com.seldaro.core.network.rest.apiErrorForErrorBody
import com.seldaro.core.network.rest.apiErrorForResponseException
import com.seldaro.core.network.rest.seldaroClient

import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import org.koin.mp.KoinPlatform

class MediaFileNetwork {
    companion object {
        /**
         * Resolves the instance from the global Koin container, so Koin must be started with a
         * MediaFileNetwork definition before the first call; otherwise the lookup throws.
         */
        fun shared(): MediaFileNetwork = KoinPlatform.getKoin().get()
    }

    /**
     * The shared AppJson settings drive every decode below, so how unknown or missing fields are
     * treated is decided there, not in this class.
     */
    val json: Json = AppJson.json

    fun retrieve(
        request: MediaFileRetrieveRequest,
        onResult: (response: MediaFileRetrieveResponse?) -> Unit
    ) {
        // Runs on Dispatchers.Default, so onResult is invoked on a background thread. A failure
        // reaches onResult as null.
        scope.launch {
            // retrieveAsync reports request failures through its Result, so onResult normally runs
            // once; if the coroutine is cancelled, onResult is not called at all.
            val result = retrieveAsync(request)
            // The ApiError inside a failed Result is dropped here, so callers that need the reason
            // must use retrieveAsync directly.
            onResult(result.getOrNull())
        }
    }

    fun create(
        request: MediaFileCreateRequest,
        onResult: (response: MediaFileCreateResponse?) -> Unit
    ) {
        // Same threading and null-on-failure contract as retrieve, running createAsync instead.
        scope.launch {
            val result = createAsync(request)
            onResult(result.getOrNull())
        }
    }

    fun upload(
        request: MediaFileUploadRequest,
        onResult: (response: MediaFileUploadResponse?) -> Unit
    ) {
        // A null response here means the upload request failed in some way, without the cause.
        scope.launch {
            val result = uploadAsync(request)
            onResult(result.getOrNull())
        }
    }

    suspend fun retrieveAsync(request: MediaFileRetrieveRequest): Result<MediaFileRetrieveResponse> {
        // The key is taken once before the try, so the header value is fixed for this call; each
        // new call to retrieveAsync obtains its own.
        val key = IdempotencyKey.fresh()
        val tag = "MediaFileNetwork"
        // op labels every log line and is passed to the body reader and the exception mapper, so
        // their messages name the operation.
        val op = "retrieve"

        return try {
            // Kept inside the try so a failure to build the URL is caught by the final Throwable
            // branch instead of escaping to the caller.
            val url = SeldaroConfig.shared().getRestApiEndPointFor("/api/media/", "RETRIEVE_MEDIA_FILE")
            val statement = seldaroClient.post(url) {
                contentType(ContentType.Application.Json)
                header("Idempotency-Key", key)
                setBody(request)
            }
            val code = statement.status.value
            // Read before the status check because apiErrorForErrorBody needs the text of an error
            // response as well as a successful one.
            val bodyResult = statement.readCappedResponseBody(tag, op)
            // A failure while reading the body is passed on unchanged
            val body = bodyResult.getOrElse { return Result.failure(it) }

            // Example: a 404 with a JSON error body is mapped by apiErrorForErrorBody(404, body);
            // the blank and decode checks below run only for 2xx codes.
            if (!statement.status.isSuccess()) {
                SeldaroLogger.e(tag, "$op: HTTP error ($code)")
                return Result.failure(
                    apiErrorForErrorBody(code, body)
                )
            }
            // A 2xx with no content, such as a 204 or a body of only whitespace, cannot decode
            // into the response type and is reported as empty_response carrying the real status
            // code.
            if (body.isBlank()) {
                SeldaroLogger.e(tag, "$op: blank response body")
                return Result.failure(
                    ApiError.Server(
                        code = "empty_response",
                        errorMessage = "Server returned empty response",
                        httpCode = code
                    )
                )
            }
            // The nested try keeps decode problems apart from transport problems: a 200 whose JSON
            // lacks a required field becomes Server decode_error with httpCode 200, not a Network
            // error.
            try {
                val decoded = json.decodeFromString(MediaFileRetrieveResponse.serializer(), body)
                SeldaroLogger.d(tag, "$op: success")
                Result.success(decoded)
            } catch (ce: CancellationException) {
                // Rethrown so that a cancelled coroutine is not reported as a decode failure.
                throw ce
            } catch (e: Exception) {
                SeldaroLogger.e(tag, "$op: 2xx body failed to decode: ${e.message}", e)
                Result.failure(
                    ApiError.Server(
                        code = "decode_error",
                        errorMessage = "Response could not be decoded: ${e.message}",
                        httpCode = code
                    )
                )
            }
        } catch (ce: CancellationException) {
            // Must precede the Throwable branch; otherwise cancellation would be caught and
            // returned as a Network failure, and the caller would carry on as if the request had
            // simply failed.
            throw ce
        } catch (re: ResponseException) {
            // Reached only if the client throws for a bad status instead of returning the
            // response; the error is then built from the exception rather than by the status check
            // above.
            Result.failure(re.apiErrorForResponseException(tag, op))
        } catch (te: HttpRequestTimeoutException) {
            // This branch sits ahead of IOException because Ktor's timeout exception is an
            // IOException subtype; swapping them would report timeouts as network_error.
            SeldaroLogger.e(tag, "$op timed out: ${te.message}", te)
            Result.failure(ApiError.Timeout(errorMessage = te.message ?: "Request timed out", cause = te))
        } catch (ioe: IOException) {
            SeldaroLogger.e(tag, "$op I/O error: ${ioe.message}", ioe)
            // Connection resets, unknown hosts and similar transport faults land here.
            Result.failure(ApiError.Network(code = "network_error", errorMessage = ioe.message ?: "Network I/O error", cause = ioe))
        } catch (t: Throwable) {
            // Catch-all for anything else thrown while building or sending the request, reported
            // as network_error with the original throwable as cause.
            SeldaroLogger.e(tag, "$op failed: ${t.message}", t)
            Result.failure(ApiError.Network(code = "network_error", errorMessage = t.message ?: "Network request failed", cause = t))
        }
    }

    /**
     * Same flow as retrieveAsync; only the op label, endpoint name, request type and serializer
     * differ.
     */
    suspend fun createAsync(request: MediaFileCreateRequest): Result<MediaFileCreateResponse> {
        val key = IdempotencyKey.fresh()
        val tag = "MediaFileNetwork"
        val op = "create"

        return try {
            // Shares the /api/media/ path with retrieve and upload; only the second argument
            // differs, so the resulting URL depends on how SeldaroConfig resolves it.
            val url = SeldaroConfig.shared().getRestApiEndPointFor("/api/media/", "CREATE_MEDIA_FILE")
            val statement = seldaroClient.post(url) {
                contentType(ContentType.Application.Json)
                header("Idempotency-Key", key)
                setBody(request)
            }
            val code = statement.status.value
            val bodyResult = statement.readCappedResponseBody(tag, op)
            // A failure while reading the body is passed on unchanged
            val body = bodyResult.getOrElse { return Result.failure(it) }

            if (!statement.status.isSuccess()) {
                SeldaroLogger.e(tag, "$op: HTTP error ($code)")
                return Result.failure(
                    apiErrorForErrorBody(code, body)
                )
            }
            if (body.isBlank()) {
                SeldaroLogger.e(tag, "$op: blank response body")
                return Result.failure(
                    ApiError.Server(
                        code = "empty_response",
                        errorMessage = "Server returned empty response",
                        httpCode = code
                    )
                )
            }
            try {
                val decoded = json.decodeFromString(MediaFileCreateResponse.serializer(), body)
                SeldaroLogger.d(tag, "$op: success")
                Result.success(decoded)
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                SeldaroLogger.e(tag, "$op: 2xx body failed to decode: ${e.message}", e)
                Result.failure(
                    ApiError.Server(
                        code = "decode_error",
                        errorMessage = "Response could not be decoded: ${e.message}",
                        httpCode = code
                    )
                )
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (re: ResponseException) {
            Result.failure(re.apiErrorForResponseException(tag, op))
        } catch (te: HttpRequestTimeoutException) {
            SeldaroLogger.e(tag, "$op timed out: ${te.message}", te)
            Result.failure(ApiError.Timeout(errorMessage = te.message ?: "Request timed out", cause = te))
        } catch (ioe: IOException) {
            SeldaroLogger.e(tag, "$op I/O error: ${ioe.message}", ioe)
            Result.failure(ApiError.Network(code = "network_error", errorMessage = ioe.message ?: "Network I/O error", cause = ioe))
        } catch (t: Throwable) {
            SeldaroLogger.e(tag, "$op failed: ${t.message}", t)
            Result.failure(ApiError.Network(code = "network_error", errorMessage = t.message ?: "Network request failed", cause = t))
        }
    }

    /**
     * Mirrors createAsync for uploads; the request is sent as JSON like the others, so whatever
     * MediaFileUploadRequest holds is serialized into the JSON body.
     */
    suspend fun uploadAsync(request: MediaFileUploadRequest): Result<MediaFileUploadResponse> {
        val key = IdempotencyKey.fresh()
        val tag = "MediaFileNetwork"
        val op = "upload"

        return try {
            val url = SeldaroConfig.shared().getRestApiEndPointFor("/api/media/", "UPLOAD_MEDIA_FILE")
            val statement = seldaroClient.post(url) {
                contentType(ContentType.Application.Json)
                header("Idempotency-Key", key)
                setBody(request)
            }
            val code = statement.status.value
            // A read failure is returned before the status is considered, so an error response
            // whose body cannot be read surfaces as the reader's error, not as an HTTP error.
            val bodyResult = statement.readCappedResponseBody(tag, op)
            // A failure while reading the body is passed on unchanged
            val body = bodyResult.getOrElse { return Result.failure(it) }

            if (!statement.status.isSuccess()) {
                SeldaroLogger.e(tag, "$op: HTTP error ($code)")
                return Result.failure(
                    apiErrorForErrorBody(code, body)
                )
            }
            if (body.isBlank()) {
                SeldaroLogger.e(tag, "$op: blank response body")
                return Result.failure(
                    ApiError.Server(
                        code = "empty_response",
                        errorMessage = "Server returned empty response",
                        httpCode = code
                    )
                )
            }
            try {
                // A 2xx whose body does not decode still returns a failure, so a decode_error here
                // can follow a request the server accepted.
                val decoded = json.decodeFromString(MediaFileUploadResponse.serializer(), body)
                SeldaroLogger.d(tag, "$op: success")
                Result.success(decoded)
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                SeldaroLogger.e(tag, "$op: 2xx body failed to decode: ${e.message}", e)
                Result.failure(
                    ApiError.Server(
                        code = "decode_error",
                        errorMessage = "Response could not be decoded: ${e.message}",
                        httpCode = code
                    )
                )
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (re: ResponseException) {
            Result.failure(re.apiErrorForResponseException(tag, op))
        } catch (te: HttpRequestTimeoutException) {
            SeldaroLogger.e(tag, "$op timed out: ${te.message}", te)
            Result.failure(ApiError.Timeout(errorMessage = te.message ?: "Request timed out", cause = te))
        } catch (ioe: IOException) {
            SeldaroLogger.e(tag, "$op I/O error: ${ioe.message}", ioe)
            Result.failure(ApiError.Network(code = "network_error", errorMessage = ioe.message ?: "Network I/O error", cause = ioe))
        } catch (t: Throwable) {
            SeldaroLogger.e(tag, "$op failed: ${t.message}", t)
            Result.failure(ApiError.Network(code = "network_error", errorMessage = t.message ?: "Network request failed", cause = t))
        }
    }

    /**
     * SupervisorJob keeps one failed callback job from cancelling the others in this scope. The
     * scope is never cancelled in this class, so each launched job runs until its request
     * finishes. It is declared last but only read inside the methods, which run after
     * construction.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
