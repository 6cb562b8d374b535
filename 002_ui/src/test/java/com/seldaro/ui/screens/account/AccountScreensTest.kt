package com.seldaro.ui.screens.account

import androidx.compose.foundation.layout.Box
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.network.authRequest
import com.seldaro.auth.core.network.jsonBody
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.core.network.rest.SeldaroClientConfig
import com.seldaro.stubs.server.StandInServer
import com.seldaro.ui.component.alert.AlertView
import com.seldaro.ui.component.signedInStandIn
import com.seldaro.ui.di.uiModule
import com.seldaro.ui.locale.UiStrings
import com.seldaro.ui.screens.account.delete.DeleteAccountScreen
import com.seldaro.ui.screens.account.update.UpdateAccountScreen
import io.ktor.http.HttpMethod
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The account hub, profile update and account deletion, through the screens against the stand-in server. No click
 * here navigates, so the view models run on the real main (Swing) dispatcher, as in the program.
 */
class AccountScreensTest {
    @get:Rule
    val rule = createComposeRule()

    private lateinit var server: StandInServer
    /**
     * Kept so tearDown can restore standard output after the deletion test redirects it.
     */
    private val console = System.out

    @Before
    fun setUp() {
        UiStrings.ensureRegistered()
        startKoin { modules(uiModule) }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.setOut(console)
        AuthHandler.shared().clearSession()
        AuthViewModel().hideAuthContainer()
        server.stop()
    }

    private fun signedOutStandIn() {
        // Port 0 asks for any free port; the client's base URL is then pointed at the port the
        // server reports.
        server = StandInServer(port = 0).start()
        SeldaroClientConfig.baseUrl = "http://127.0.0.1:${server.port}"
        // Ensures the flow starts signed out even if a session was stored before.
        AuthHandler.shared().clearSession()
    }

    private fun waitForText(text: String, shown: Boolean = true) =
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() == shown }

    @Test
    fun hubSignedOutThenSignedInShowsProfileAndFiguresThenLogsOut() {
        server = signedInStandIn()
        val handler = AuthHandler.shared()
        // The signed-in user and token are kept and the session is cleared, so the hub first
        // renders signed out and can later be signed in without the dialog.
        val (user, token) = handler.getLoggedInUser()!! to handler.accessToken()!!
        handler.clearSession()
        rule.setContent { Box { AccountScreen().Content(); AlertView() } }
        rule.onNodeWithText("Welcome to Seldaro").assertExists()
        rule.onNodeWithText("Login / Register").performClick()
        // The login button only opens the auth container; signing in is simulated below.
        rule.runOnIdle { assertTrue(AuthViewModel().isAuthContainerVisible().value) }

        handler.storeSession(user, token, "", "") // as the sign-in dialog does
        waitForText("Member since Mar 2025")
        rule.onNodeWithText("Asha Verma").assertExists()
        // The profile and figures load from the server after sign-in, hence the waits.
        waitForText("2,450")
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Logout"))
        rule.onNodeWithText("Logout").performClick()
        waitForText("You have been logged out successfully.")
        rule.onNodeWithText("Done").performClick() // the app-wide alert would stay up for the next test
        rule.onNodeWithText("Login / Register").assertExists()
        assertFalse(AuthHandler.shared().isLoggedIn())
    }

    @Test
    fun profileUpdateSavesThenAlertsItsError() {
        server = signedInStandIn()
        rule.setContent { Box { UpdateAccountScreen().Content(); AlertView() } }
        // Matches the editable field that holds the current name, so the replacement hits the name
        // field.
        rule.onNode(hasSetTextAction() and hasText("Asha Verma")).performTextReplacement("Asha V")
        rule.onNodeWithText("Save Changes").performScrollTo().performClick()
        waitForText("Profile updated successfully")
        // The saved name must also be in the handler's stored user, not only on screen.
        assertEquals("Asha V", AuthHandler.shared().getLoggedInUser()?.name)

        rule.onNodeWithText("Done").performClick()
        // Waits for the first alert to close before the second save.
        waitForText("Profile updated successfully", shown = false)
        // The server ends the session; the app still holds its token, so the next save is refused.
        runBlocking { authRequest<JsonElement>(HttpMethod.Post, "api/v1/auth/logout", jsonBody("refreshToken" to "")) }
        rule.onNodeWithText("Save Changes").performScrollTo().performClick()
        waitForText("Sign in first")
        rule.onNodeWithText("Done").performClick()
    }

    @Test
    fun deletionIsFiledAfterTheCodeSentToTheNumber() {
        signedOutStandIn()
        val printed = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }
        rule.setContent { DeleteAccountScreen().Content() }
        // Each step of the deletion flow shows one text field, and onNode needs exactly one match.
        rule.onNode(hasSetTextAction()).performTextInput("9876543210")
        rule.onNodeWithText("Send OTP").performClick()
        waitForText("Enter OTP")
        // The six-digit code is read from the captured output for the number entered above.
        val code = Regex("OTP for \\+91 9876543210: (\\d{6})").find(printed.toString())!!.groupValues[1]
        rule.onNode(hasSetTextAction()).performTextInput(code)
        rule.onNodeWithText("Verify").performClick()
        waitForText("Request account deletion")
        rule.onNode(hasSetTextAction()).performTextInput("Moving away")
        rule.onNodeWithText("Request account deletion").performClick()
        waitForText("Deletion requested")
        // The filed request must carry the signed-in user's id and the reason typed.
        assertTrue(printed.toString().contains(Regex("Account deletion requested: .*\"userId\":\"user-1\",\"reason\":\"Moving away\"")))
    }
}
