/*
 * Fetches the vocabulary bundle over REST and turns every outcome except coroutine cancellation
 * into a VocabularyBundleResult, so callers branch on a value instead of catching. fetch resolves
 * the endpoint from SeldaroConfig, adds only the filters that are set, sends any given ETag as
 * If-None-Match, and classifies the reply. Passing the ETag from a Fresh result back as etag on a
 * later call lets the server answer 304, which maps to NotModified.
 */
package com.seldaro.ui.locale.network

import com.seldaro.core.constant.SeldaroConfig
import com.seldaro.core.di.SeldaroKoin
import com.seldaro.core.feature.localization.model.VocabularyBundle
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.network.AppJson
import com.seldaro.core.network.rest.seldaroClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException

/**
 * REST helper for `/api/v1/vocabulary?businessId=<id>&locale=<locale>`
 * using the shared `seldaroClient`.
 *
 * On a successful status with a non-blank body, returns
 * [VocabularyBundleResult.Fresh] with the parsed bundle and the server's
 * ETag. On `304`, returns `NotModified`. Anything else returns `Error`.
 */
class VocabularyBundleNetwork {

    private val json = AppJson.json

    suspend fun fetch(
        businessId: String?,
        locale: String?,
        verifiedOnly: Boolean = false,
        etag: String? = null,
    ): VocabularyBundleResult {
        // Resolved before the try, so an exception here reaches the caller instead of becoming
        // Error.
        val url = SeldaroConfig.shared().getRestApiEndPointFor(PATH)
        return try {
            val response: HttpResponse = seldaroClient.get(url) {
                // Null or blank values are left off the query entirely; verifiedOnly is sent only
                // when true.
                if (!businessId.isNullOrBlank()) parameter("businessId", businessId)
                if (!locale.isNullOrBlank())     parameter("locale", locale)
                if (verifiedOnly)                parameter("verifiedOnly", "true")
                if (!etag.isNullOrBlank())       header(HttpHeaders.IfNoneMatch, etag)
            }
            when {
                // Checked first: 304 is not a 2xx status, so the isSuccess branch would otherwise
                // report it as Error.
                response.status.value == 304 -> VocabularyBundleResult.NotModified
                !response.status.isSuccess() -> VocabularyBundleResult.Error("HTTP ${response.status.value}")
                else -> {
                    val body = response.bodyAsText()
                    if (body.isBlank()) {
                        VocabularyBundleResult.Error("empty body")
                    } else {
                        // A malformed body makes decodeFromString throw, which lands in the
                        // Throwable catch as Error; etag is null when no ETag header came back.
                        VocabularyBundleResult.Fresh(
                            bundle = json.decodeFromString(VocabularyBundle.serializer(), body),
                            etag = response.headers[HttpHeaders.ETag],
                        )
                    }
                }
            }
        } catch (t: CancellationException) {
            // Rethrown so cancelling the calling coroutine stops it rather than being reported as
            // Error.
            throw t
        } catch (t: Throwable) {
            SeldaroLogger.e(TAG, "fetch failed: ${t.message}", t)
            // A throwable with no message still yields a non-empty reason, "unknown".
            VocabularyBundleResult.Error(t.message ?: "unknown")
        }
    }

    companion object {
        private const val TAG = "VocabularyBundleNetwork"
        private const val PATH = "api/v1/vocabulary"

        fun shared(): VocabularyBundleNetwork = SeldaroKoin.get()
    }
}
