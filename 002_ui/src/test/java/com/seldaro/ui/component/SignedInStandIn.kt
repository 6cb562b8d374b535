/*
 * Prepares a signed-in session for component tests. It starts a StandInServer, points the REST
 * client at it, verifies the seed user's MPIN there and stores the reply in AuthHandler.
 */
package com.seldaro.ui.component

import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.network.authRequest
import com.seldaro.auth.core.network.jsonBody
import com.seldaro.core.feature.otp.network.VerifyOtpResponse
import com.seldaro.core.network.rest.SeldaroClientConfig
import com.seldaro.stubs.server.StandInServer
import io.ktor.http.HttpMethod
import kotlinx.coroutines.runBlocking

/** Starts a fresh stand-in server, points the app at it and signs in as the seed's user-1. */
fun signedInStandIn(): StandInServer {
    val server = StandInServer(port = 0).start()
    SeldaroClientConfig.baseUrl = "http://127.0.0.1:${server.port}"
    // authRequest suspends, so it is run to completion here. The token is null because no session
    // exists yet, and getOrThrow fails the caller at once on error.
    val reply = runBlocking {
        authRequest<VerifyOtpResponse>(
            HttpMethod.Post, "api/v1/auth/mpin/verify",
            jsonBody("mobileNumber" to "9876543210", "countryPhoneCode" to "+91", "mpin" to "123456"), token = null,
        ).getOrThrow()
    }
    // Each !! throws if the reply lacks that field. The caller owns the returned server and must
    // stop it.
    AuthHandler.shared().storeSession(reply.payload!!, reply.token!!, reply.refreshToken!!, reply.expiresAt!!)
    return server
}
