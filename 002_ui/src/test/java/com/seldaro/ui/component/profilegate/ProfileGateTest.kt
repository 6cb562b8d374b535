/*
 * Drives ProfileGate, which wraps "Home" content and, once a user signs in, asks the caller's
 * handlers whether that user's platform profile is complete. A complete or failed check lets the
 * content show, while an incomplete one shows a basic-info form whose save goes through create.
 * Handlers answers with whatever result the test has set at call time and logs every request in
 * order. onEvent fills events, so each test can assert both the requests sent and the event
 * sequence. The session lives in the shared AuthHandler and is cleared after each test.
 */
package com.seldaro.ui.component.profilegate

import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.core.feature.auth.model.User
import com.seldaro.core.feature.userplatformprofile.network.CreatePlatformProfileRequest
import com.seldaro.core.feature.userplatformprofile.network.PlatformProfileResponse
import com.seldaro.core.feature.userplatformprofile.network.RetrievePlatformProfileRequest
import com.seldaro.ui.component.profilegate.ProfileGateEvent.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ProfileGateTest {
    @get:Rule
    val rule = createComposeRule()

    private val auth = AuthHandler.shared()
    private val complete = Result.success(PlatformProfileResponse(profileComplete = true))
    private val incomplete = Result.success(PlatformProfileResponse(profileComplete = false))
    /**
     * A failed Result, so the gate sees only that the call failed.
     */
    private val failed = Result.failure<PlatformProfileResponse>(IllegalStateException("500"))

    /** The caller's handlers: answers what the test sets and keeps every request. */
    private inner class Handlers(var retrieved: Result<PlatformProfileResponse>, var created: Result<PlatformProfileResponse> = complete) :
        ProfileGateHandlers {
        val requests = mutableListOf<Any>()
        // also adds the request to the log and returns the preset result unchanged. retrieved and
        // created are vars read at call time, so a test can change the answer between calls.
        override suspend fun retrieve(request: RetrievePlatformProfileRequest) = retrieved.also { requests += request }
        override suspend fun create(request: CreatePlatformProfileRequest) = created.also { requests += request }
    }

    private val events = mutableListOf<ProfileGateEvent>()

    /**
     * Composes the gate with app id "app-1" and the given field spec, and appends every event to
     * events.
     */
    private fun gate(handlers: Handlers, spec: BasicInfoFieldSpec = BasicInfoFieldSpec()) = rule.setContent {
        ProfileGate("app-1", enabled = true, handlers = handlers, fieldSpec = spec, onEvent = { events += it }) { Text("Home") }
    }

    private fun signIn(user: User = User(id = "u1", name = "Asha")) = auth.storeSession(user, "t", "r", "2099-01-01T00:00:00")

    @After
    fun tearDown() = auth.clearSession()

    @Test
    fun signedOutPassesThroughAndAFirstSignInChecksOnceAndLetsACompleteProfileIn() {
        auth.clearSession()
        val handlers = Handlers(complete)
        gate(handlers)
        rule.onNodeWithText("Home").assertExists()
        // While signed out, the gate sends no request at all.
        rule.runOnIdle { assertEquals(emptyList<Any>(), handlers.requests) }
        signIn()
        rule.onNodeWithText("Home").assertExists()
        rule.runOnIdle {
            // Signing in triggers exactly one retrieve, and it carries the app id.
            assertEquals(listOf(RetrievePlatformProfileRequest("app-1")), handlers.requests)
            assertEquals(listOf(SIGNED_OUT, AUTHENTICATED), events)
        }
    }

    @Test
    fun incompleteProfileShowsThePrefilledFormAndASavedOneRevealsTheContent() {
        // The trailing space in the name and the blank whatsapp test trimming and fallback. The
        // form shows "98765" before anything is typed, and the saved request has the trimmed name
        // and the mobile as its whatsapp.
        signIn(User(id = "u1", name = "Asha ", mobile = "98765", whatsapp = " "))
        val handlers = Handlers(incomplete)
        gate(handlers, BasicInfoFieldSpec(fields = listOf(ProfileField.NAME, ProfileField.WHATSAPP)))
        rule.onNodeWithText("Home").assertDoesNotExist()
        rule.onNodeWithText("98765").assertExists()
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("Home").assertExists()
        rule.runOnIdle {
            val created = handlers.requests.last() as CreatePlatformProfileRequest
            // Worked case: fullName is trimmed, and whatsapp is "98765", the mobile, because the
            // user's whatsapp was blank. deviceId matches the AuthHandler's.
            assertEquals(listOf("app-1", "Asha", "98765", auth.getDeviceId()), listOf(created.appId, created.fullName, created.whatsapp, created.deviceId))
            // The event order for an incomplete profile is AUTHENTICATED on sign-in, GATED when
            // the form shows and COMPLETED after the save.
            assertEquals(listOf(AUTHENTICATED, GATED, COMPLETED), events)
        }
    }

    @Test
    fun serverErrorsNeverWedgeTheUser() {
        signIn()
        val handlers = Handlers(failed, created = failed)
        gate(handlers)
        // A failed check lets the user through.
        rule.onNodeWithText("Home").assertExists()
        // Signed out and in again, the gate checks anew; a failed save keeps the form up with a message.
        auth.clearSession()
        // waitForIdle lets the gate handle the sign-out before retrieved changes, so the next
        // sign-in starts a new check that gets the incomplete answer.
        rule.waitForIdle()
        handlers.retrieved = incomplete
        signIn()
        // created is still the failure here, so this save fails and the form stays up.
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("Couldn't save your details. Please try again.").assertExists()
        rule.onNodeWithText("Home").assertDoesNotExist()
        // Switching created makes the retry from the same form succeed.
        handlers.created = complete
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("Home").assertExists()
    }
}
