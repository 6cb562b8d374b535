package com.seldaro.ui.market

import com.seldaro.core.feature.market.model.MarketBundle
import com.seldaro.core.feature.market.model.MarketContext
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.network.AppJson
import com.seldaro.storage.store.UserDefaults
import com.seldaro.ui.locale.SeldaroStrings
import com.seldaro.ui.market.network.MarketBundleNetwork
import com.seldaro.ui.market.network.MarketBundleResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json

/**
 * Holds the current market context. It keeps a persisted last-good bundle and routes the
 * bundle's flat translation map into [com.seldaro.ui.locale.SeldaroStrings].
 *
 *  1. [bootFromCache] reads the last-good `MarketBundle` from [UserDefaults] and applies it,
 *     re-merging its cached strings into `SeldaroStrings`.
 *  2. [refresh] fetches the bundle, sending the stored etag.
 *  3. `Fresh` → publish [context], merge strings, persist the bundle and store the new etag.
 *  4. `Error`/`NotModified` → keep last-good; a failed fetch only logs.
 */
object MarketStore {

    private const val TAG = "MarketStore"

    /** Persistence slot for the last-good MarketBundle JSON. */
    private const val KEY_BUNDLE = "market.bundle.json"
    private const val KEY_ETAG = "market.bundle.etag"

    private val json: Json = AppJson.json

    /**
     * Holds a default MarketContext until bootFromCache or refresh publishes a bundle's market.
     */
    private val _context = MutableStateFlow(MarketContext())

    /** Current server-published market context. */
    val context: StateFlow<MarketContext> = _context

    /**
     * Applies the last-good bundle, if one is persisted, without persisting it again.
     * Decode failures are logged and ignored.
     */
    fun bootFromCache() {
        val raw = UserDefaults.shared().retrieve(KEY_BUNDLE)
        // A blank stored value means no bundle has been persisted, so nothing is applied.
        if (raw.isBlank()) return
        runCatching { json.decodeFromString(MarketBundle.serializer(), raw) }
            .onSuccess { apply(it, persist = false) }
            .onFailure { SeldaroLogger.e(TAG, "bootFromCache decode failed: ${it.message}") }
    }

    /**
     * Fetches the bundle, revalidating against the stored etag, and applies it on Fresh.
     *
     * @param country country hint sent to the server (`null` = not sent).
     * @param language language hint sent to the server (`null` = not sent).
     */
    suspend fun refresh(country: String? = null, language: String? = null) {
        // A blank stored etag counts as none, so the request revalidates nothing and the server
        // sends a full bundle.
        val cachedEtag = UserDefaults.shared().retrieve(KEY_ETAG).takeIf { it.isNotBlank() }
        when (val result = MarketBundleNetwork.shared().fetch(country, language, cachedEtag)) {
            is MarketBundleResult.Fresh -> {
                apply(result.bundle, persist = true)
                // When the response carries no ETag, the previously stored etag is left in place.
                result.etag?.let { UserDefaults.shared().store(KEY_ETAG, it) }
            }
            // The last-good bundle stays in place when nothing new arrives.
            MarketBundleResult.NotModified -> SeldaroLogger.d(TAG, "bundle unchanged (304); keeping last-good")
            is MarketBundleResult.Error -> SeldaroLogger.d(TAG, "bundle fetch error (${result.reason}); keeping last-good")
        }
    }

    // ─── internals ──────────────────────────────────────────────────────────

    /** Publish a bundle's market context, feed its flat strings to [SeldaroStrings] and optionally persist it. */
    private fun apply(bundle: MarketBundle, persist: Boolean) {
        _context.value = bundle.market
        // Strings are merged before setLanguage runs, so the bundle's translations are already in
        // SeldaroStrings when its language becomes active.
        feedStrings(bundle.market.language, bundle.strings)
        // Sync the runtime language to the bundle's language.
        if (bundle.market.language.isNotBlank()) SeldaroStrings.setLanguage(bundle.market.language)
        // Boot passes false because the bundle it applies was just read from this slot.
        if (persist) {
            runCatching { UserDefaults.shared().store(KEY_BUNDLE, json.encodeToString(MarketBundle.serializer(), bundle)) }
                .onFailure { SeldaroLogger.e(TAG, "persist failed: ${it.message}") }
        }
    }

    /** Merge the server translations into SeldaroStrings as the server bundle. */
    private fun feedStrings(language: String, flat: Map<String, String>) {
        // An empty map or blank language leaves the strings already in SeldaroStrings untouched.
        // The context above is still published.
        if (flat.isEmpty() || language.isBlank()) return
        SeldaroStrings.mergeServerBundle(language, flat)
    }
}
