/*
 * Gives each test built on this class a StandInServer of its own and a way to sign in over HTTP.
 * Setup points the client config at that server and swaps Main for Unconfined. Teardown undoes
 * both, clears the stored session and stops the server.
 */
package com.seldaro.commerce

import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.network.authRequest
import com.seldaro.auth.core.network.jsonBody
import com.seldaro.core.feature.otp.network.VerifyOtpResponse
import com.seldaro.core.network.rest.SeldaroClientConfig
import com.seldaro.stubs.server.StandInServer
import io.ktor.http.HttpMethod
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before

/** Runs a test against a fresh stand-in server, with view-model scopes on the calling thread. */
@OptIn(ExperimentalCoroutinesApi::class)
abstract class StandInTest {
    /**
     * Port 0 lets the system pick a free port. JUnit builds a new test instance per method, so
     * each test gets a freshly seeded server that is already running before setup.
     */
    protected val server = StandInServer(port = 0).start()

    @Before
    fun pointAtServer() {
        SeldaroClientConfig.baseUrl = "http://127.0.0.1:${server.port}"
        Dispatchers.setMain(Dispatchers.Unconfined)
    }

    @After
    fun stopServer() {
        Dispatchers.resetMain()
        AuthHandler.shared().clearSession()
        server.stop()
    }

    /** Signs in as the seed's user-1 with its MPIN. */
    protected fun signIn() = runBlocking {
        val reply = authRequest<VerifyOtpResponse>(
            HttpMethod.Post, "api/v1/auth/mpin/verify",
            jsonBody("mobileNumber" to "9876543210", "countryPhoneCode" to "+91", "mpin" to "123456"), token = null,
        ).getOrThrow()
        // A reply missing payload, token, refresh token or expiry fails the test here with a
        // NullPointerException.
        AuthHandler.shared().storeSession(reply.payload!!, reply.token!!, reply.refreshToken!!, reply.expiresAt!!)
    }

    /** What [start] hands its callback, waited for up to 10 s. */
    protected fun <T> await(start: ((T) -> Unit) -> Unit): T =
        runBlocking { withTimeout(10_000) { suspendCancellableCoroutine { c -> start { c.resume(it) } } } }

    /** The first value of this flow that [done] accepts, waited for up to 10 s. */
    protected fun <T> StateFlow<T>.awaitValue(done: (T) -> Boolean): T = runBlocking { withTimeout(10_000) { first(done) } }
}
