/*
 * Runs MediaFileViewModel and the Image component against a local StandInServer. An upload is read
 * back from its file URL and found again by object id, a failed upload returns null and clears
 * loading, and an image whose object has no media calls onFail. setUp points the client at the
 * server, makes Main unconfined and registers the network, repository and handler in Koin.
 * tearDown undoes all three.
 */
package com.seldaro.ui.core.mediaFile

import androidx.compose.ui.test.junit4.createComposeRule
import com.seldaro.core.feature.mediaFile.model.MediaFile
import com.seldaro.core.network.rest.SeldaroClientConfig
import com.seldaro.stubs.server.StandInServer
import com.seldaro.ui.component.image.Image
import com.seldaro.ui.core.mediaFile.handler.MediaFileHandler
import com.seldaro.ui.core.mediaFile.network.MediaFileNetwork
import com.seldaro.ui.core.mediaFile.repository.MediaFileRepository
import com.seldaro.ui.core.mediaFile.viewModel.MediaFileViewModel
import java.net.URI
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class MediaFileViewModelTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * A new server is created for each test instance, started here and stopped in tearDown. The
     * port actually used is read back from server.port.
     */
    private val server = StandInServer(port = 0).start()

    @Before
    fun setUp() {
        SeldaroClientConfig.baseUrl = "http://127.0.0.1:${server.port}"
        // With an unconfined Main, coroutines the view model launches on Main start at once in the
        // caller's thread.
        Dispatchers.setMain(Dispatchers.Unconfined)
        startKoin { modules(module { single { MediaFileNetwork() }; single { MediaFileRepository() }; single { MediaFileHandler() } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        Dispatchers.resetMain()
        server.stop()
    }

    /**
     * Turns a callback API into a blocking call: start gets a callback that resumes the coroutine
     * with its value. If the callback never comes, withTimeout fails the test after 10 s. A second
     * call of the callback throws, because a continuation can resume only once.
     */
    private fun <T> await(start: ((T) -> Unit) -> Unit): T =
        runBlocking { withTimeout(10_000) { suspendCancellableCoroutine { c -> start { c.resume(it) } } } }

    @Test
    fun uploadedImageIsRetrievedForItsObjectAndAFailedUploadEndsLoading() {
        val viewModel = MediaFileViewModel()
        val bytes = byteArrayOf(1, 2, 3, 4)
        val uploaded = await<MediaFile?> { viewModel.uploadImageBytes(bytes, "banner-9", "user-1", "", "image/png", it) }!!
        // The returned fileUrl must serve back exactly the bytes that were uploaded.
        assertArrayEquals(bytes, URI(uploaded.fileUrl).toURL().readBytes())
        // loadFor with the same object id must list exactly the uploaded file.
        assertEquals(listOf(uploaded.id), await<List<MediaFile>> { viewModel.loadFor("banner-9", it) }.map { it.id })

        // The client now targets an address where the test expects the request to fail.
        SeldaroClientConfig.baseUrl = "http://127.0.0.1:1"
        assertNull(await<MediaFile?> { viewModel.uploadImage("AQID", "banner-9", "user-1", "", it) })
        // Even on the failure path, isLoading must end up false.
        assertFalse(viewModel.isLoading().value)
    }

    @Test
    fun anImageWithNoMediaTellsItsCaller() {
        var failed = 0
        rule.setContent { Image().content("no-such-object", onFail = { failed++ }) }
        // Passes once onFail has run exactly once; waitUntil throws if that takes longer than 10
        // s.
        rule.waitUntil(10_000) { failed == 1 }
    }
}
