/*
 * Renders each navigation bar, checks its title and fires its back, close and login buttons. It
 * then checks the customer home bar against a signed-in server. All events land in one list, so
 * the assertion checks the order of clicks as well as which buttons fired.
 */
package com.seldaro.ui.component.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.ui.component.signedInStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class NavigationBarsTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() = Dispatchers.setMain(Dispatchers.Unconfined)

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun barsShowTheirTitlesAndReportTheirButtons() {
        val events = mutableListOf<String>()
        rule.setContent {
            Column {
                SeldaroTopBar("Terms", onBack = { events += "back" })
                AlertTopBar("Alert") { events += "alert" }
                PopUpNavBar("Popup") { events += "popup" }
                BrandedNavBar("Brand")
                WebHomeNavBar()
                ListScreenTopNavBar(onBackPress = { events += "list back" }, title = "Orders")
            }
        }
        listOf("Terms", "Alert", "Popup", "Brand", "Orders").forEach { rule.onNodeWithText(it).assertExists() }
        // The Back descriptions belong to the top bar and the list screen bar, in that order.
        rule.onAllNodesWithContentDescription("Back")[0].performClick()
        rule.onAllNodesWithContentDescription("Back")[1].performClick()
        // After the top bar's back arrow come the alert bar's and the pop-up bar's close buttons.
        rule.onAllNodes(hasClickAction())[1].performClick()
        rule.onAllNodes(hasClickAction())[2].performClick()
        // Login shows the auth container, whose visibility a fresh AuthViewModel reads back below.
        rule.onNodeWithText("Login").performClick()
        rule.runOnIdle {
            assertEquals(listOf("back", "list back", "alert", "popup"), events)
            assertEquals(true, AuthViewModel().isAuthContainerVisible().value)
            // Hiding it again keeps that shared state from reaching later tests.
            AuthViewModel().hideAuthContainer()
        }
    }

    @Test
    fun customerHomeBarShowsThePrimaryAddressAndItsActions() {
        val server = signedInStandIn()
        try {
            var carts = 0
            rule.setContent { CustomerHomeTopNavigation(onClickCart = { carts++ }) }
            // Pune comes from the signed-in account's address once loaded. Substring matching
            // tolerates the rest of the address text.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Pune", substring = true).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription("cart").performClick()
            rule.runOnIdle { assertEquals(1, carts) }
        } finally {
            // The session is cleared and the server stopped even when an assertion fails.
            AuthHandler.shared().clearSession()
            server.stop()
        }
    }
}
