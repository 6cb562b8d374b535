/*
 * Starts the whole app against a local StandInServer and checks which page the first window shows
 * for a given link. setUp points the REST client at the server and swaps the main dispatcher
 * before starting the app. tearDown undoes each step in reverse order.
 */
package com.seldaro.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.seldaro.core.network.rest.SeldaroClientConfig
import com.seldaro.stubs.server.StandInServer
import com.seldaro.ui.navigation.navigator.AppNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.stopKoin

@OptIn(ExperimentalCoroutinesApi::class)
class MainTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Port 0 is requested, and the port actually bound is read back from server.port for the base
     * URL.
     */
    private val server = StandInServer(port = 0).start()

    @Before
    fun setUp() {
        // With Unconfined, work sent to Dispatchers.Main runs at once on the calling thread.
        Dispatchers.setMain(Dispatchers.Unconfined)
        SeldaroClientConfig.baseUrl = "http://127.0.0.1:${server.port}"
        startApp()
    }

    @After
    fun tearDown() {
        AppNavigator.shared().dispose()
        stopKoin()
        server.stop()
        Dispatchers.resetMain()
    }

    @Test
    fun startWindowOpensOnTheAccountHub() {
        // An unknown link path only logs: the window stays on the hub.
        rule.setContent { App(link = "/nowhere") }
        waitFor("Login / Register")
    }

    @Test
    fun aLinkArgumentOpensItsPage() {
        rule.setContent { App(link = "/favorites") }
        waitFor("My Favorites")
    }

    /**
     * Polls for up to ten seconds until at least one node carries exactly this text. onAllNodes
     * does not fail when the text is absent or appears more than once.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}
