/*
 * Sends JSON requests to the REST API through the shared client and returns every outcome as a
 * Result instead of throwing. The reified overload only supplies the serializer and defaults the
 * token to the current session's access token, read at call time; the other overload does the
 * work. The reply body is read with a size cap before the status is checked. An error status
 * becomes the ApiError built from that body, and a 2xx body is decoded as T.
 */
package com.seldaro.auth.core.network

import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.core.constant.SeldaroConfig
import com.seldaro.core.error.ApiError
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.network.AppJson
import com.seldaro.core.network.rest.apiErrorForErrorBody
import com.seldaro.core.network.rest.readCappedResponseBody
import com.seldaro.core.network.rest.seldaroClient
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

/** A reply of the server: [status] "SUCCESS" or "FAILURE", a [message], and the [payload]. */
@Serializable
data class AuthResponse<T>(
    val status: String? = null,
    val message: String? = null,
    val payload: T? = null,
)

/** A JSON object of string fields; a null value is sent as JSON null. */
fun jsonBody(vararg fields: Pair<String, String?>): JsonObject =
    JsonObject(fields.associate { (key, value) -> key to JsonPrimitive(value) })

/**
 * Calls [path] on the REST server with [body] as JSON and the session's bearer [token] (none when signed out),
 * and decodes a 2xx reply as [T]. See the other overload for the failures.
 */
suspend inline fun <reified T> authRequest(
    method: HttpMethod,
    path: String,
    body: JsonElement? = null,
    token: String? = AuthHandler.shared().accessToken(),
): Result<T> = authRequest(serializer<T>(), method, path, body, token)

/**
 * Fails with [ApiError.Server] on an error status (the server's message) or a reply that does not decode,
 * [ApiError.Timeout] or [ApiError.Network] when the call does not get through.
 */
suspend fun <T> authRequest(
    deserializer: DeserializationStrategy<T>,
    method: HttpMethod,
    path: String,
    body: JsonElement?,
    token: String?,
): Result<T> {
    val tag = "AuthRequest"
    // Names the call in logs, e.g. "POST api/v1/auth/check".
    val op = "${method.value} $path"
    return try {
        val response = seldaroClient.request(SeldaroConfig.shared().getRestApiEndPointFor(path)) {
            this.method = method
            // No Authorization header is sent when token is null.
            token?.let { bearerAuth(it) }
            // A call with no body sends no content type.
            if (body != null) {
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        }
        val code = response.status.value
        // The body is read for every status, so an error reply can supply its message; a failed
        // read is returned as it is.
        val text = response.readCappedResponseBody(tag, op).getOrElse { return Result.failure(it) }
        if (!response.status.isSuccess()) {
            SeldaroLogger.e(tag, "$op: HTTP error ($code)")
            return Result.failure(apiErrorForErrorBody(code, text))
        }
        try {
            // kotlinx.serialization's decoding errors extend IllegalArgumentException, so a
            // malformed 2xx body lands in the catch below and keeps its HTTP code.
            Result.success(AppJson.json.decodeFromString(deserializer, text))
        } catch (e: IllegalArgumentException) {
            SeldaroLogger.e(tag, "$op: 2xx body failed to decode: ${e.message}", e)
            Result.failure(ApiError.Server(code = "decode_error", errorMessage = "Response could not be decoded: ${e.message}", httpCode = code))
        }
    } catch (ce: CancellationException) {
        // Cancellation is rethrown so that a cancelled coroutine stops instead of reporting a
        // network failure; this catch must come before the one for Throwable.
        throw ce
    } catch (te: HttpRequestTimeoutException) {
        // A timeout is reported apart from other failures, and any other throwable becomes
        // ApiError.Network.
        SeldaroLogger.e(tag, "$op timed out: ${te.message}", te)
        Result.failure(ApiError.Timeout(errorMessage = te.message ?: "Request timed out", cause = te))
    } catch (t: Throwable) {
        SeldaroLogger.e(tag, "$op failed: ${t.message}", t)
        Result.failure(ApiError.Network(code = "network_error", errorMessage = t.message ?: "Network request failed", cause = t))
    }
}
