package com.seldaro.ui.market.network

import com.seldaro.core.constant.SeldaroConfig
import com.seldaro.core.di.SeldaroKoin
import com.seldaro.core.feature.market.model.MarketBundle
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
import kotlinx.serialization.json.Json
import java.util.concurrent.CancellationException

/**
 * Fetches the whole MarketBundle from `GET /api/v1/market/bundle`.
 *
 * The client sends its `If-None-Match` etag and the optional `country`/`lang` hints; a 304
 * maps to [MarketBundleResult.NotModified], other failures to [MarketBundleResult.Error].
 */
class MarketBundleNetwork internal constructor() {

    private val json: Json = AppJson.json

    /**
     * @param country optional country hint, sent as `country` when not blank.
     * @param language optional language hint, sent as `lang` when not blank.
     * @param etag the last-good `ETag` to revalidate against (`null` when none is stored).
     */
    suspend fun fetch(
        country: String?,
        language: String?,
        etag: String?,
    ): MarketBundleResult {
        val url = SeldaroConfig.shared().getRestApiEndPointFor(PATH)
        return try {
            val resp: HttpResponse = seldaroClient.get(url) {
                // Blank hints are dropped rather than sent as empty query parameters.
                country?.takeIf { it.isNotBlank() }?.let { parameter("country", it) }
                language?.takeIf { it.isNotBlank() }?.let { parameter("lang", it) }
                // No If-None-Match without an etag, so the server has nothing to match and answers
                // with a full body.
                if (!etag.isNullOrBlank()) header(HttpHeaders.IfNoneMatch, etag)
            }
            when {
                // 304 is not a 2xx status, so it must be tested before isSuccess or it would be
                // reported as an Error.
                resp.status.value == 304 -> MarketBundleResult.NotModified
                !resp.status.isSuccess() -> MarketBundleResult.Error("HTTP ${resp.status.value}")
                else -> {
                    val body = resp.bodyAsText()
                    // An empty 2xx body becomes an Error, so the caller keeps its last-good
                    // bundle. A body that fails to decode reaches the Throwable catch below.
                    if (body.isBlank()) MarketBundleResult.Error("empty body")
                    else MarketBundleResult.Fresh(
                        bundle = json.decodeFromString(MarketBundle.serializer(), body),
                        etag = resp.headers[HttpHeaders.ETag],
                    )
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into an Error
            // result by the catch-all below.
            throw e
        } catch (t: Throwable) {
            SeldaroLogger.e(TAG, "fetch failed: ${t.message}", t)
            MarketBundleResult.Error(t.message ?: "unknown")
        }
    }

    companion object {
        private const val TAG = "MarketBundleNetwork"
        private const val PATH = "api/v1/market/bundle"

        fun shared(): MarketBundleNetwork = SeldaroKoin.get<MarketBundleNetwork>()
    }
}
