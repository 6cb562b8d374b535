/*
 * Wraps the two one-time code calls behind one shared instance. sendOtpAsync posts a
 * SendOtpRequest and verifyOtpAsync posts a VerifyOtpRequest. Each request is turned into JSON
 * with the app's AppJson settings and sent through authRequest, which decodes the reply into the
 * matching response type inside a Result.
 */
package com.seldaro.auth.features.otp.network

import com.seldaro.auth.core.network.authRequest
import com.seldaro.core.feature.otp.network.SendOtpRequest
import com.seldaro.core.feature.otp.network.SendOtpResponse
import com.seldaro.core.feature.otp.network.VerifyOtpRequest
import com.seldaro.core.feature.otp.network.VerifyOtpResponse
import com.seldaro.core.network.AppJson
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.encodeToJsonElement

/** The one-time code calls: send a code to a number, and check it (which signs the number in). */
class OtpNetwork private constructor() {

    companion object {
        private val shared = OtpNetwork()

        fun shared(): OtpNetwork = shared
    }

    /**
     * The request is encoded with AppJson.json, so its field names and defaults follow that shared
     * configuration.
     */
    suspend fun sendOtpAsync(request: SendOtpRequest): Result<SendOtpResponse> =
        authRequest(HttpMethod.Post, "api/v1/otp/send", AppJson.json.encodeToJsonElement(request))

    suspend fun verifyOtpAsync(request: VerifyOtpRequest): Result<VerifyOtpResponse> =
        authRequest(HttpMethod.Post, "api/v1/otp/verify", AppJson.json.encodeToJsonElement(request))
}
