/*
 * Exercises VocabularyStore and MarketStore against a StandInServer. A refresh loads a bundle into
 * SeldaroStrings, and a boot from cache brings it back after memory is wiped. A second refresh
 * then leaves the held value as the same instance. These stores, SeldaroStrings and UserDefaults
 * are shared, so tearDown clears the vocabulary store, removes the two market cache keys and sets
 * the language back to "en".
 */
package com.seldaro.ui.locale

import com.seldaro.core.network.rest.SeldaroClientConfig
import com.seldaro.storage.store.UserDefaults
import com.seldaro.stubs.server.StandInServer
import com.seldaro.ui.locale.network.VocabularyBundleNetwork
import com.seldaro.ui.market.MarketStore
import com.seldaro.ui.market.network.MarketBundleNetwork
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The vocabulary and market stores against the stand-in server. */
class LocaleStoresTest {
    /**
     * Port 0 is passed in, and the port actually used is read from server.port after start.
     */
    private val server = StandInServer(0)

    @Before
    fun setUp() {
        server.start()
        SeldaroClientConfig.baseUrl = "http://127.0.0.1:${server.port}"
        startKoin { modules(module { single { VocabularyBundleNetwork() }; single { MarketBundleNetwork() } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        VocabularyStore.clear()
        listOf("market.bundle.json", "market.bundle.etag").forEach { UserDefaults.shared().remove(it) }
        SeldaroStrings.setLanguage("en")
    }

    @Test
    fun vocabularyRefreshesBootsFromCacheThenGets304() = runBlocking {
        VocabularyStore.refresh("biz-1", "en")
        assertEquals("Shopper", SeldaroStrings.resolve("vocab", "entity.customer.singular"))

        // Wiping the store's memory and the resolved vocabulary leaves only the cache, so the next
        // resolve shows that bootFromCache restored it.
        VocabularyStore.forgetInMemoryForTesting()
        SeldaroStrings.clearVocabulary()
        // The cache key joins the business id and the language with a bar, as the refresh call
        // used them.
        VocabularyStore.bootFromCache("biz-1|en")
        assertEquals("Shopper", SeldaroStrings.resolve("vocab", "entity.customer.singular"))

        val booted = VocabularyStore.bundle.value
        VocabularyStore.refresh("biz-1", "en")
        // assertSame, not assertEquals, is used because the refresh must keep the very same bundle
        // object instead of replacing it.
        assertSame(booted, VocabularyStore.bundle.value)
    }

    @Test
    fun marketRefreshesBootsFromCacheThenGets304() = runBlocking {
        MarketStore.refresh("IN", "hi")
        assertEquals("INR", MarketStore.context.value.currency)
        // The market refresh with language "hi" also installs the Hindi ui strings.
        assertEquals("परिचय", SeldaroStrings.resolve("ui", "about"))

        SeldaroStrings.setLanguage("en")
        MarketStore.bootFromCache()
        // Booting from cache restores the cached language, overriding the "en" just set.
        assertEquals("hi", SeldaroStrings.currentLanguage.value)

        val booted = MarketStore.context.value
        MarketStore.refresh("IN", "hi")
        assertSame(booted, MarketStore.context.value)
    }
}
