package com.seldaro.ui.screens.auth

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.core.network.rest.SeldaroClientConfig
import com.seldaro.stubs.server.StandInServer
import com.seldaro.ui.locale.UiStrings
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroTheme
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.Dispatchers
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

/** The sign-in dialog: its screens and the real view model against the stand-in server. */
class SignInFlowTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Started when the test instance is built; its port is then used for the client's base URL.
     */
    private val server = StandInServer(port = 0).start()
    private val navigator = AppNavigator()
    /**
     * Kept so that tearDown can restore standard output.
     */
    private val console = System.out
    private val printed = ByteArrayOutputStream()
    /**
     * Every AuthViewModel hands out the same visibility flow, the one held by AuthHandler's shared
     * instance, so this flow sees the changes made by the screens' view models.
     */
    private val visible = AuthViewModel().isAuthContainerVisible()

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        // Sends every REST call of the flow to this test's server.
        SeldaroClientConfig.baseUrl = "http://127.0.0.1:${server.port}"
        startKoin { modules(module { single { navigator } }) }
        // Clears any session a previous test left, so each flow starts signed out.
        AuthHandler.shared().clearSession()
        UiStrings.ensureRegistered()
        // Autoflush makes each line the server prints appear in printed at once.
        System.setOut(PrintStream(printed, true))
        rule.setContent { SeldaroTheme { AuthContainer().content() } }
    }

    @After
    fun tearDown() {
        System.setOut(console)
        // The dialog's visibility lives in the shared AuthHandler, so it is hidden again before
        // the next test.
        AuthViewModel().hideAuthContainer()
        AuthHandler.shared().clearSession()
        stopKoin()
        navigator.dispose()
        server.stop()
        Dispatchers.resetMain()
    }

    private fun waitFor(text: String) {
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        // Once the text appears, waitForIdle lets pending recomposition settle before the next
        // action.
        rule.waitForIdle()
    }

    /**
     * Picks a text field by its position among all editable nodes.
     */
    private fun field(index: Int) = rule.onAllNodes(hasSetTextAction())[index]

    /**
     * Clearing first makes a retry replace the earlier text instead of adding to it.
     */
    private fun type(index: Int, text: String) = field(index).run { performTextClearance(); performTextInput(text) }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /** Opens the dialog and walks Splash and Welcome to Login, then continues with [mobile]. */
    private fun logIn(mobile: String) {
        open()
        waitFor("Get started")
        rule.onNodeWithText("Get started").performScrollTo().performClick()
        waitFor("Mobile Number")
        type(0, mobile)
        click("Continue")
    }

    /** Shows the dialog and lets the splash's two seconds pass. */
    private fun open() {
        rule.runOnIdle { AuthViewModel().showAuthContainer() }
        rule.mainClock.advanceTimeBy(2_100)
    }

    /** Lets the success screen's second pass, then waits for the dialog to close. */
    private fun waitUntilClosed() {
        rule.mainClock.advanceTimeBy(1_100)
        // Waits on the shared flow rather than the UI, so the wait ends as soon as the dialog is
        // hidden.
        rule.waitUntil(10_000) { !visible.value }
    }

    @Test
    fun tooShortNumberIsRefusedAndTheCloseButtonHidesTheDialog() {
        logIn("12345")
        waitFor("Please enter a valid mobile number")
        // The first clickable node is the dialog's close button.
        rule.onAllNodes(hasClickAction())[0].performClick()
        waitUntilClosed()
        // The login field must be gone once the dialog is hidden.
        rule.onNodeWithText("Mobile Number").assertDoesNotExist()
    }

    @Test
    fun newNumberSignsUpWithItsCodeNameAndMpin() {
        logIn("9123456789")
        waitFor("Enter OTP")
        val code = Regex("OTP for \\S+ 9123456789: (\\d{6})").find(printed.toString())!!.groupValues[1]
        // Picks a wrong code that surely differs from the real one: 111111 when the code is
        // 000000, else 000000.
        type(0, if (code == "000000") "111111" else "000000")
        waitFor("Invalid OTP")
        type(0, code)
        waitFor("Create Account")
        // Continue with an empty name must be refused.
        click("Continue")
        waitFor("Please enter valid name.")
        type(0, "Ravi Kumar")
        click("Continue")
        waitFor("Set MPin")
        type(0, "246810")
        // A different confirm value, 135790, must be refused before the matching one is typed.
        type(1, "135790")
        click("Continue")
        waitFor("MPin does not match")
        type(1, "246810")
        click("Continue")
        waitFor("You're all set to manage your business")
        waitUntilClosed()
        // The name typed on the register screen is now the session's user.
        assertEquals("Ravi Kumar", AuthHandler.shared().getLoggedInUser()?.name)
    }

    @Test
    fun returningNumberSignsInWithItsMpinAndASignedInUserIsSentHome() {
        logIn("9876543210")
        waitFor("Don't remember your PIN?")
        // 654321 must be refused with Wrong MPIN before 123456 succeeds.
        type(0, "654321")
        click("Continue")
        waitFor("Wrong MPIN")
        type(0, "123456")
        click("Continue")
        waitFor("Welcome Back!")
        waitUntilClosed()
        // Opened again, the splash finds the session and closes the dialog.
        rule.runOnIdle { AuthViewModel().showAuthContainer() }
        // The splash text must show before the clock is moved past its delay.
        waitFor("Establishing secure connection\u2026")
        rule.mainClock.advanceTimeBy(2_100)
        rule.waitUntil(10_000) { !visible.value }
    }
}
