package com.seldaro.ui.screens.address

import androidx.compose.runtime.remember
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.commerce.feature.address.viewModel.AddressViewModel
import com.seldaro.core.feature.address.model.Address
import com.seldaro.core.navigation.AccountRoute
import com.seldaro.stubs.server.StandInServer
import com.seldaro.ui.component.signedInStandIn
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.screens.address.create.CreateAddressScreen
import com.seldaro.ui.screens.address.edit.EditAddressScreen
import com.seldaro.ui.screens.address.list.AddressListScreen
import com.seldaro.ui.screens.address.select.SelectAddressScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The address screens of the seed's user-1, through the screens against the stand-in server. */
@OptIn(ExperimentalCoroutinesApi::class)
class AddressScreensTest {
    /**
     * JUnit makes a new instance for every test, so this rule, the navigator and the server never
     * carry over from one test to the next.
     */
    @get:Rule
    val rule = createComposeRule()

    /**
     * Assigned in setUp once Koin has started, and stopped in tearDown.
     */
    private lateinit var server: StandInServer
    private val navigator = AppNavigator()

    @Before
    fun setUp() {
        // Unconfined starts coroutines launched on Main at once on the calling thread, so work the
        // screens launch on Main does not wait for a dispatcher.
        Dispatchers.setMain(Dispatchers.Unconfined)
        // A Koin single hands this test's navigator to anything that resolves AppNavigator, and
        // hostAddresses binds that same instance to the NavHost controller.
        startKoin { modules(module { single { navigator } }) }
        server = signedInStandIn()
        saved() // the shared address store starts from this server's addresses
    }

    @After
    fun tearDown() {
        // Teardown runs in the reverse order of setUp: Koin stops first and Main is reset last,
        // and the signed-in session is cleared before its server stops.
        stopKoin()
        navigator.dispose()
        AuthHandler.shared().clearSession()
        server.stop()
        Dispatchers.resetMain()
    }

    /** The user's addresses as the server has them now. */
    private fun saved(): List<Address> = runBlocking { AddressViewModel().apply { observeAddresses() }.allAddress.value }

    /**
     * Polls the semantics tree for up to 20 seconds until nodes with the text exist (shown true)
     * or are all gone (shown false); waitUntil fails the test on timeout.
     */
    private fun waitForText(text: String, shown: Boolean = true) =
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() == shown }

    /**
     * hasText also matches the current value of an editable field, so a field can be found by its
     * label or, as with field("Mumbai"), by what it holds.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    /** The list, the form and the editor on a NavHost, as the account graph joins them. */
    private fun hostAddresses() {
        rule.setContent {
            val controller = rememberNavController()
            // remember keyed on the controller hands it to the navigator once, not on every
            // recomposition.
            remember(controller) { navigator.setNavigationController(controller) }
            NavHost(controller, startDestination = AccountRoute.Address) {
                composable<AccountRoute.Address> { AddressListScreen().Content() }
                composable<AccountRoute.CreateAddress> { CreateAddressScreen().Content() }
                composable<AccountRoute.UpdateAddress> { EditAddressScreen().Content() }
            }
        }
        // MG Road comes from the server's addresses, so seeing it means the list has loaded.
        waitForText("MG Road")
    }

    /** Opens the editor of the Mumbai address from the list. */
    private fun editSecondAddress() {
        hostAddresses()
        // The click opens the editor, and the wait for Mumbai confirms the form was filled with
        // that address.
        rule.onNodeWithText("MG Road").performClick()
        waitForText("Mumbai")
    }

    @Test
    fun createSendsEveryFieldAndWaitsForTheRequiredOnes() {
        hostAddresses()
        rule.onNodeWithContentDescription("Add Address").performClick()
        // Every field but State is filled, including the landmark, which is marked optional.
        listOf(
            "Address Line 1 (House / Flat No.)" to "9", "Address Line 2 (Flat)" to "5C", "Floor" to "3",
            "Area / Colony" to "FC Road", "Landmark (optional)" to "Opp. College", "PINCODE" to "411004",
            "City / Town" to "Pune", "Mobile Number" to "9123456789",
        ).forEach { (label, text) -> field(label).performTextInput(text) }
        // With State still empty, the form must refuse to save.
        rule.onNodeWithText("Save").assertIsNotEnabled()
        field("State").performTextInput("Maharashtra")
        rule.onNodeWithText("Save").assertIsEnabled().performScrollTo().performClick()
        // The list shows an address as its area and landmark joined by a comma, so this text means
        // the new address came back from the server.
        waitForText("FC Road, Opp. College") // back on the list
        val created = saved().single { it.area == "FC Road" }
        // The id is taken from the created address because the server assigns it. The dial code
        // +91 was never typed, and the PINCODE text 411004 arrives as a number.
        assertEquals(
            Address(created.id, "user-1", "9", "5C", "3", "FC Road", "Opp. College", "Pune", "Maharashtra", 411004, "+91", "9123456789"),
            created,
        )
    }

    @Test
    fun editChangesTheAddressAndMakesItPrimary() {
        editSecondAddress()
        // The city field is found by its current value and its text is replaced with Thane.
        field("Mumbai").performTextReplacement("Thane")
        field("Flat No.").performTextInput("8A")
        rule.onNodeWithText("Set as Primary Address").performScrollTo().performClick()
        // The only toggleable node is the primary switch, and the click must have turned it on.
        rule.onNode(isToggleable()).assertIsOn()
        rule.onNodeWithText("Update Address").performScrollTo().performClick()
        // The list line of the edited address reads city, state and pincode, here Thane,
        // Maharashtra - 400001.
        waitForText("Thane, Maharashtra - 400001")
        val byId = saved().associateBy { it.id }
        // isPrimary is an Int, and 1 marks the primary address.
        assertEquals(Triple("Thane", "8A", 1), byId.getValue("addr-2").let { Triple(it.city, it.flatNumber, it.isPrimary) })
        // Making addr-2 primary must clear the flag on addr-1, which leaves a single primary.
        assertEquals(0, byId.getValue("addr-1").isPrimary)
    }

    @Test
    fun deleteAsksThenRemovesTheAddress() {
        editSecondAddress()
        // The top bar comes last: its back button, then delete.
        rule.onAllNodes(hasClickAction()).onLast().performClick()
        // Delete asks for confirmation first, and nothing is removed until the dialog's Delete is
        // clicked.
        rule.onNodeWithText("Are you sure you want to delete this address?").assertExists()
        rule.onNodeWithText("Delete").performClick()
        waitForText("Lake Road, Near City Park")
        // Waiting for MG Road to vanish ensures the list was redrawn without the deleted address.
        waitForText("MG Road", shown = false)
        assertEquals(listOf("addr-1"), saved().map { it.id })
    }

    @Test
    fun selectingAnAddressMakesItThePrimaryOne() {
        // The picker is composed on its own, without the NavHost.
        rule.setContent { SelectAddressScreen().Content() }
        waitForText("MG Road")
        rule.onNodeWithText("Add New Address").assertExists()
        // A Selected mark is already shown before any click.
        rule.onNodeWithContentDescription("Selected").assertExists()
        rule.onNodeWithText("MG Road").performClick()
        // Polls the server until addr-2 is the one address with isPrimary 1; single fails the wait
        // if there is no primary or more than one.
        rule.waitUntil(20_000) { saved().single { it.isPrimary == 1 }.id == "addr-2" }
    }
}
