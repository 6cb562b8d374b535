package com.seldaro.ui.locale

import com.seldaro.core.feature.localization.model.VocabularyBundle
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.network.AppJson
import com.seldaro.storage.store.UserDefaults
import com.seldaro.ui.locale.network.VocabularyBundleNetwork
import com.seldaro.ui.locale.network.VocabularyBundleResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json

/**
 * Holds the fetched [VocabularyBundle] and fans it out to [SeldaroStrings], persisting it in the
 * on-device [UserDefaults] store. The cached-bundle read heals from a corrupt or missing store to
 * a nil/empty result and never throws.
 *
 * Keyed to **one `businessId` + one `locale`** (scope signature): a business or locale switch
 * invalidates the fanned-out `SeldaroStrings` map and the on-disk cache and refetches. [refresh]
 * replaces the in-memory bundle only on a `Fresh` result — a `304` or a network error keeps the
 * last-good bundle; it never blanks it. The fetch call is injectable through [refreshWith].
 */
object VocabularyStore {
    private val json: Json = AppJson.json

    private val _bundle = MutableStateFlow<VocabularyBundle?>(null)

    /** The current vocabulary bundle, or `null` before any cache read or fetch. */
    val bundle: StateFlow<VocabularyBundle?> = _bundle

    /** The scope signature of the currently applied bundle; `""` when none. */
    val scopeSignature: String get() = _bundle.value?.scopeSignature ?: ""

    /**
     * Read the persisted bundle and fan it straight out, so a previously-cached vocabulary is
     * available before the network call completes. Never throws: a corrupt, missing, or unavailable
     * store resolves to nil/empty and leaves the fan-out empty.
     *
     * When [expectedScopeSignature] is supplied and the cached bundle covers a DIFFERENT scope, the
     * cached bundle is dropped (fan-out cleared, cache invalidated) instead of being applied.
     * Callers can omit it to read the cache unconditionally.
     */
    fun bootFromCache(expectedScopeSignature: String? = null) {
        // With no usable cache, the current bundle and fan-out are left untouched rather than
        // cleared.
        val cached = readCache() ?: return

        // Scope guard: a cached bundle for another business/locale must not seed.
        if (expectedScopeSignature != null && expectedScopeSignature != cached.scopeSignature) {
            SeldaroLogger.d(
                "VocabularyStore",
                "cached bundle is a different scope (${cached.scopeSignature} != $expectedScopeSignature); dropping",
            )
            // This also drops the stored ETag, so a later refresh cannot send a validator for the
            // dropped scope.
            clear()
            return
        }
        // This is not written back, because the bundle was just read from the store.
        apply(cached, record = false)
    }

    /**
     * Fetch the vocabulary bundle for [businessId] / [locale], passing any cached ETag for a
     * conditional fetch, and apply the result: a `Fresh` result keeps the latest bundle (fan-out
     * replaced + persisted + ETag recorded); a `304` or network error keeps the last-good bundle
     * (never blanks it).
     *
     * Scope-change invalidation: if the already-applied bundle covers a DIFFERENT
     * `(businessId, locale)`, the fan-out map and on-disk cache (with its ETag) are cleared and the
     * refetch runs without an ETag.
     */
    suspend fun refresh(
        businessId: String,
        locale: String,
        verifiedOnly: Boolean = false,
    ) {
        refreshWith(businessId, locale, verifiedOnly) { b, l, vo, etag ->
            VocabularyBundleNetwork.shared().fetch(b, l, vo, etag)
        }
    }

    /** Internal seam: [refresh] with an injectable fetch for Fresh/NotModified/Error tests. */
    internal suspend fun refreshWith(
        businessId: String,
        locale: String,
        verifiedOnly: Boolean,
        fetch: suspend (String, String, Boolean, String?) -> VocabularyBundleResult,
    ) {
        val applied = _bundle.value
        // Business IDs must match exactly but locales ignore case, so "en-US" and "en-us" count as
        // the same scope. With nothing applied yet this is false, so the first fetch sends no ETag
        // even when one sits on disk.
        val sameScope = applied != null && covers(applied, businessId, locale)

        // Business/locale switch: drop the prior-tenant fan-out + on-disk cache up front (the ETag is
        // dropped with the cache) and fetch without an ETag.
        if (applied != null && !sameScope) {
            SeldaroLogger.d(
                "VocabularyStore",
                "scope changed to ($businessId, $locale); invalidating before fetch",
            )
            // This clear runs before the fetch, so if the fetch then returns a 304 or an Error,
            // the store stays empty rather than keeping the other tenant's bundle.
            clear()
        }

        // Conditional fetch: only send the ETag when refetching the SAME scope it was issued for.
        val etag = if (sameScope) readCachedEtag() else null

        when (val result = fetch(businessId, locale, verifiedOnly, etag)) {
            is VocabularyBundleResult.Fresh -> {
                // This reads the signature before apply replaces it. After a scope-switch clear it
                // is "", so any fresh bundle is logged here.
                if (result.bundle.scopeSignature != scopeSignature) {
                    SeldaroLogger.d("VocabularyStore", "applying scope ${result.bundle.scopeSignature}")
                }
                apply(result.bundle, record = true)
                // The result's own ETag wins over the one inside the bundle. A blank value is
                // skipped, and any ETag already stored is left in place.
                storeEtag(result.etag ?: result.bundle.etag)
            }
            VocabularyBundleResult.NotModified -> {
                // 304 keeps the last-good bundle — we never wiped it, so there's nothing to do.
                SeldaroLogger.d("VocabularyStore", "vocabulary unchanged (304); keeping last-good")
            }
            is VocabularyBundleResult.Error -> {
                SeldaroLogger.d(
                    "VocabularyStore",
                    "vocabulary fetch error (${result.reason}); keeping last-good",
                )
            }
        }
    }

    /** Drop the bundle, the fan-out map, and the on-disk cache (including its ETag). */
    fun clear() {
        // The in-memory bundle is nulled first, so scopeSignature reads "" even if a later step
        // fails.
        _bundle.value = null
        SeldaroStrings.clearVocabulary()
        removeCache()
    }

    /**
     * Test-only: forget the in-memory bundle WITHOUT touching [SeldaroStrings] or the on-disk cache.
     * Production code uses [clear].
     */
    internal fun forgetInMemoryForTesting() { _bundle.value = null }

    private fun covers(bundle: VocabularyBundle, businessId: String, locale: String): Boolean =
        bundle.businessId == businessId && bundle.locale.equals(locale, ignoreCase = true)

    // MARK: - Fan-out + cache

    /** Set the in-memory bundle, replace the `SeldaroStrings` map, and optionally persist it. */
    private fun apply(bundle: VocabularyBundle, record: Boolean) {
        _bundle.value = bundle
        SeldaroStrings.replaceVocabulary(bundle.terms)
        if (record) writeCache(bundle)
    }

    /** The persisted bundle, or null when the store is unavailable, empty, or undecodable. */
    private fun readCache(): VocabularyBundle? {
        // A throwing store is treated like an empty one: the failure becomes "" and the blank
        // check below returns null.
        val raw = runCatching { UserDefaults.shared().retrieve(KEY_BUNDLE) }
            .onFailure { SeldaroLogger.d("VocabularyStore", "cache read unavailable: ${it.message}") }
            .getOrNull() ?: ""
        if (raw.isBlank()) return null
        // An undecodable payload is logged at error level and read as no cache. It is not removed
        // here.
        return runCatching { json.decodeFromString(VocabularyBundle.serializer(), raw) }
            .onFailure { SeldaroLogger.e("VocabularyStore", "cache decode failed: ${it.message}") }
            .getOrNull()
    }

    private fun writeCache(bundle: VocabularyBundle) {
        // A failed encode or write is only logged. The in-memory bundle and fan-out set by apply
        // stay in place.
        runCatching {
            val encoded = json.encodeToString(VocabularyBundle.serializer(), bundle)
            UserDefaults.shared().store(KEY_BUNDLE, encoded)
        }.onFailure { SeldaroLogger.e("VocabularyStore", "cache write failed: ${it.message}") }
    }

    /** The stored validator ETag for the last-good bundle, or nil. */
    private fun readCachedEtag(): String? =
        runCatching { UserDefaults.shared().retrieve(KEY_ETAG) }.getOrNull()?.takeIf { it.isNotBlank() }

    /** Persist [etag] (the bundle's ETag) for conditional fetches; a blank value is not stored. */
    private fun storeEtag(etag: String) {
        if (etag.isBlank()) return
        runCatching { UserDefaults.shared().store(KEY_ETAG, etag) }
            .onFailure { SeldaroLogger.e("VocabularyStore", "etag write failed: ${it.message}") }
    }

    private fun removeCache() {
        // Both removals share one runCatching, so a throw from the first skips the second. Either
        // failure is only logged.
        runCatching {
            UserDefaults.shared().remove(KEY_BUNDLE)
            UserDefaults.shared().remove(KEY_ETAG)
        }.onFailure { SeldaroLogger.d("VocabularyStore", "cache clear unavailable: ${it.message}") }
    }

    // Keys of the on-device cache in [UserDefaults].
    private const val KEY_BUNDLE = "vocabulary.bundle.json"
    private const val KEY_ETAG = "vocabulary.bundle.etag"
}
