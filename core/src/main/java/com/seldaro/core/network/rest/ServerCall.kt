package com.seldaro.core.network.rest

import com.seldaro.core.constant.SeldaroConfig
import com.seldaro.core.error.ApiError
import com.seldaro.core.network.AppJson
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The server's answer to a call: its [status] ("SUCCESS" or "FAILURE"), [message] and [payload]. */
@Serializable
class ServerReply<T>(val status: String = "", val message: String = "", val payload: T? = null)

/**
 * Sends [method] to [path] on the REST server with the [query] parameters, the signed-in user's bearer token when
 * there is one, and what [body] sets; answers the 2xx body text, or the [ApiError] of an error status or a failed call.
 */
suspend fun serverRequest(
    method: HttpMethod,
    path: String,
    query: Map<String, String> = emptyMap(),
    body: HttpRequestBuilder.() -> Unit = {},
): Result<String> = try {
    val token = sessionToken()
    val response = seldaroClient.request(SeldaroConfig.shared().getRestApiEndPointFor(path)) {
        this.method = method
        query.forEach { (key, value) -> parameter(key, value) }
        token?.takeIf { it.isNotEmpty() }?.let { bearerAuth(it) }
        body()
    }
    val text = response.readCappedResponseBody("ServerCall", path).getOrThrow()
    if (response.status.isSuccess()) Result.success(text) else Result.failure(apiErrorForErrorBody(response.status.value, text))
} catch (ce: CancellationException) {
    throw ce
} catch (e: ApiError) {
    Result.failure(e)
} catch (t: Throwable) {
    Result.failure(ApiError.Network(code = "network_error", errorMessage = t.message ?: "Network request failed", cause = t))
}

/** [serverRequest] with [json] as the JSON body; answers the reply's payload, null when it has none. */
suspend inline fun <reified T> serverCall(
    method: HttpMethod,
    path: String,
    json: JsonElement? = null,
    query: Map<String, String> = emptyMap(),
): Result<T?> = serverRequest(method, path, query) {
    if (json != null) {
        contentType(ContentType.Application.Json)
        setBody(json)
    }
}.mapCatching { AppJson.json.decodeFromString<ServerReply<T>>(it).payload }

// TODO until AuthHandler lands
fun sessionToken(): String? = null
