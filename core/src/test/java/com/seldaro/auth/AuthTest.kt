/*
 * Drives sign-up, MPIN sign-in, session restore, profile and language changes, account deletion
 * and error mapping against a local server. Each test points the REST base URL at its own server,
 * records typed routes through a swapped-in navigation handler and starts from a cleared session.
 * View-model calls are awaited with settle before their StateFlows and the last route are checked.
 */
package com.seldaro.auth

import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.repository.AuthRepository
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.auth.feature.accountdeletion.AccountDeletionNetwork
import com.seldaro.auth.features.otp.network.OtpNetwork
import com.seldaro.core.app.AppViewModel
import com.seldaro.core.error.ApiError
import com.seldaro.core.feature.otp.network.SendOtpRequest
import com.seldaro.core.navigation.AuthRoute
import com.seldaro.core.navigation.NavigationHandler
import com.seldaro.core.navigation.TypeSafeRoute
import com.seldaro.core.network.rest.SeldaroClientConfig
import com.seldaro.storage.store.UserDefaults
import com.seldaro.stubs.server.StandInServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Sign-in, session, profile, language and account deletion through the view model and networks, against the stand-in server. */
class AuthTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own server, built with
     * port 0 and with its port read back in setUp.
     */
    private val server = StandInServer(0).start()
    private val routes = mutableListOf<TypeSafeRoute>()
    private val console = System.out
    /**
     * A getter, so the property is read on each use; UserDefaults built over this file read what
     * the shared store wrote, as after an app restart.
     */
    private val defaultsFile get() = File(System.getProperty("seldaro.userdefaults.file"))

    @Before
    fun setUp() {
        // Coroutines sent to Main then run at once on the calling thread, with no UI loop.
        Dispatchers.setMain(Dispatchers.Unconfined)
        SeldaroClientConfig.baseUrl = "http://127.0.0.1:${server.port}"
        // Only typed routes are recorded; string navigation and back calls do nothing and report
        // false.
        AppViewModel.setNavigationHandler(object : NavigationHandler {
            override fun navigate(route: TypeSafeRoute) { routes += route }
            override fun navigate(route: String) {}
            override fun navigateBackSafe() = false
            override fun navigateBackTo(route: TypeSafeRoute, inclusive: Boolean) = false
            override fun goBack() {}
            override fun popAll() {}
        })
        // Clears the shared handler's session so that no test depends on one that ran before it.
        AuthHandler.shared().clearSession()
    }

    @After
    fun tearDown() {
        System.setOut(console)
        server.stop()
        Dispatchers.resetMain()
    }

    /** Waits until the calls the view model started are done. */
    private fun AuthViewModel.settle() = apply { runBlocking { withTimeout(10_000) { isLoading().first { !it } } } }

    /**
     * Signs in with the seed account's mobile, dial code and MPIN and waits for the calls to
     * finish; later tests rely on that account's stored profile.
     */
    private fun signInSeedAccount() = AuthViewModel().apply { verifyPassword("9876543210", "+91", "123456") }.settle()

    @Test
    fun newNumberSignsUpWithItsCodeThenSignsOutAndBackInWithItsMpin() {
        // Standard output goes to a buffer for the rest of this test, so the printed OTP can be
        // read back.
        val printed = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }
        val login = AuthViewModel().apply { showAuthContainer(); setmobile("9123456789") }
        login.checkAccount(mobile = login.mobile.value, "+91") {}
        login.settle()
        // An unknown number leads to the OTP screen with only the mobile set.
        assertEquals(AuthRoute.SendOtp("9123456789"), routes.last())

        val code = Regex("OTP for \\+91 9123456789: (\\d{6})").find(printed.toString())!!.groupValues[1]
        val handler = AuthHandler.shared()
        val otp = AuthViewModel()
        // Uses a wrong code that can never equal the real one: "000000", or "111111" when the real
        // code is "000000".
        otp.verifyOTP(handler.inputMobile, handler.dialCode, if (code == "000000") "111111" else "000000")
        assertEquals("Invalid OTP", otp.settle().otpError.value)
        otp.verifyOTP(handler.inputMobile, handler.dialCode, code)
        assertEquals("", otp.settle().otpError.value)
        assertEquals(AuthRoute.Register, routes.last())

        val signUp = AuthViewModel().apply { register(mobile.value, handler.dialCode, name = "Ravi Kumar") }.settle()
        assertEquals(AuthRoute.SetMpin, routes.last())
        val setMpin = AuthViewModel().apply { setPassword(tempAuthUser.value.id, "246810") }.settle()
        assertTrue(routes.last() is AuthRoute.Success)
        AuthViewModel().completeLogin()
        // After completeLogin, the name given at registration is kept, the user counts as signed
        // in, and the auth container opened at the start is hidden.
        assertEquals(listOf("Ravi Kumar", true, false), listOf(signUp.authUser.value.name, setMpin.isLoggedIn().value, login.isAuthContainerVisible().value))

        setMpin.logout()
        assertFalse(setMpin.settle().isLoggedIn().value)
        login.checkAccount(mobile = "9123456789", "+91") {}
        login.settle()
        // The number now has an MPIN, so checking it again routes to MPIN entry instead of OTP.
        assertEquals(AuthRoute.VerifyMpin, routes.last())
        val verify = AuthViewModel().apply { verifyPassword(handler.inputMobile, handler.dialCode, "135790") }
        assertEquals("Wrong MPIN", verify.settle().passwordError.value)
        verify.verifyPassword(handler.inputMobile, handler.dialCode, "246810")
        assertEquals("Ravi Kumar", verify.settle().authUser.value.name)
        assertEquals(AuthRoute.Success(), routes.last())
    }

    @Test
    fun sessionSurvivesARestartUntilLogoutEndsItOnTheServer() {
        val vm = signInSeedAccount()
        // A new handler over a new UserDefaults of the same file reloads the token from disk, as
        // after an app restart.
        val restarted = AuthHandler(UserDefaults(defaultsFile)).apply { loadToken() }
        runBlocking { restarted.checkIfLoggedIn() }
        assertEquals(vm.authUser.value, restarted.getLoggedInUser())

        vm.logout()
        vm.settle()
        // Logout ended the session on the server, so the restarted handler's check now fails too.
        runBlocking { restarted.checkIfLoggedIn() }
        assertFalse(restarted.isLoggedIn())
        assertNull(AuthHandler(UserDefaults(defaultsFile)).apply { loadToken() }.getLoggedInUser())
    }

    @Test
    fun profileUpdateChangesOnlyTheGivenFields() {
        val vm = signInSeedAccount()
        var saved = false
        // A null email and mobile mean no change: the seed account's email survives while the name
        // and address change.
        vm.updateProfile(userId = vm.authUser.value.id, name = "Asha V", email = null, mobile = null, address = "1 Hill Road",
            onSuccess = { saved = true }, onError = {})
        val user = vm.settle().authUser.value
        assertEquals(listOf(true, "Asha V", "asha@example.com", "1 Hill Road"), listOf(saved, user.name, user.email, user.address))
        assertEquals(user, AuthHandler.shared().getLoggedInUser())
    }

    @Test
    fun languageChoiceLoadsItsTextsAndIsKept() {
        val vm = AuthViewModel()
        // The first two entries of the list are taken as English and Hindi, in that order.
        val (english, hindi) = vm.allLanguageList
        vm.updateLanguage(hindi)
        vm.settle()
        assertEquals("मोबाइल नंबर", AuthHandler.shared().repository.localization.value.accountAuthentication.mobile)
        // A repository built over the same file reads the choice back, so it reached the disk.
        assertEquals(hindi, AuthRepository(UserDefaults(defaultsFile)).language.value)
        vm.updateLanguage(english)
        assertEquals(english, vm.settle().selectedLanguage.value)
    }

    @Test
    fun accountDeletionIsFiledForTheSignedInUser() {
        signInSeedAccount()
        assertEquals("SUCCESS", runBlocking { AccountDeletionNetwork.shared().createAsync("Moving away") }.getOrThrow().status)
    }

    @Test
    fun serverErrorBodyGivesTheStatusAndMessage() {
        // A two-digit mobile is rejected with status 400, and the body's message ends up in
        // errorMessage.
        val error = runBlocking { OtpNetwork.shared().sendOtpAsync(SendOtpRequest("12", "+91", "test")) }.exceptionOrNull() as ApiError.Server
        assertEquals(listOf(400, "Enter a valid mobile number"), listOf(error.httpCode, error.errorMessage))
    }

    @Test
    fun noServerGivesANetworkError() {
        // Binding port 0 and then closing the socket yields a port that nothing listens on, so the
        // connection fails.
        SeldaroClientConfig.baseUrl = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        val result = runBlocking { OtpNetwork.shared().sendOtpAsync(SendOtpRequest("9123456789", "+91", "test")) }
        assertTrue(result.exceptionOrNull() is ApiError.Network)
    }
}
