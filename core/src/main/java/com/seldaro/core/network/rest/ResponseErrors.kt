/*
 * Reads response bodies up to a size cap and turns error responses into ApiError values.
 * readCappedResponseBody returns a Result instead of throwing, and apiErrorForErrorBody picks a
 * code and message out of an error body. apiErrorForResponseException logs and then chains the two
 * for an exception that carries a response.
 */
package com.seldaro.core.network.rest

import com.seldaro.core.error.ApiError
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.network.AppJson
import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.charset
import io.ktor.utils.io.readRemaining
import kotlinx.coroutines.CancellationException
import kotlinx.io.readByteArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The most bytes of a response body that [readCappedResponseBody] reads. */
private const val MAX_BODY_BYTES = 10L * 1024 * 1024

/**
 * The body as text, read up to 10 MiB. Fails with [ApiError.Server] `response_too_large` past that,
 * and with [ApiError.Network] when the read fails.
 */
suspend fun HttpResponse.readCappedResponseBody(tag: String, op: String): Result<String> =
    try {
        // Asking for one byte more than the cap tells a body of exactly 10 MiB (10485760 bytes,
        // accepted) from a longer one (10485761 read, rejected) without reading the rest.
        val bytes = bodyAsChannel().readRemaining(MAX_BODY_BYTES + 1).readByteArray()
        if (bytes.size > MAX_BODY_BYTES) {
            SeldaroLogger.e(tag, "$op: response body over $MAX_BODY_BYTES bytes")
            Result.failure(
                ApiError.Server(
                    code = "response_too_large",
                    errorMessage = "Response body is over $MAX_BODY_BYTES bytes",
                    httpCode = status.value,
                )
            )
        } else {
            // The charset comes from the Content-Type header, or UTF-8 when the header names none.
            Result.success(String(bytes, charset() ?: Charsets.UTF_8))
        }
    } catch (ce: CancellationException) {
        // Cancellation is rethrown, so a cancelled caller is not reported as a network failure.
        throw ce
    } catch (t: Throwable) {
        SeldaroLogger.e(tag, "$op: reading the response body failed: ${t.message}", t)
        Result.failure(ApiError.Network(code = "network_error", errorMessage = t.message ?: "Reading the response failed", cause = t))
    }

/**
 * [ApiError.Server] for an error status [code] and its [body]: the server's `code` and `message`
 * (or `error`) when the body is such a JSON object, else `http_<code>` and the body itself.
 */
fun apiErrorForErrorBody(code: Int, body: String): Throwable {
    val fields = runCatching { AppJson.json.parseToJsonElement(body) as? JsonObject }.getOrNull()
    // Only non-blank string values count, so a numeric code such as 42, a JSON null or "" falls
    // through to the next choice.
    fun field(name: String): String? =
        (fields?.get(name) as? JsonPrimitive)?.takeIf { it.isString }?.content?.takeIf { it.isNotBlank() }
    // For status 400, {"error":"Bad"} gives code "http_400" and message "Bad"; a blank body gives
    // "HTTP error 400".
    return ApiError.Server(
        code = field("code") ?: "http_$code",
        errorMessage = field("message") ?: field("error") ?: body.ifBlank { "HTTP error $code" },
        httpCode = code,
    )
}

/** The [ApiError.Server] of the error response that this exception carries. */
suspend fun ResponseException.apiErrorForResponseException(tag: String, op: String): Throwable {
    val code = response.status.value
    SeldaroLogger.e(tag, "$op: HTTP error ($code)", this)
    // A failed or oversized read gives "", so the error falls back to http_<code> and "HTTP error
    // <code>".
    val body = response.readCappedResponseBody(tag, op).getOrDefault("")
    return apiErrorForErrorBody(code, body)
}
