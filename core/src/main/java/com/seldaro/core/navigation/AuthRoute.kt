/*
 * Names each screen of the sign-in flow as a serializable route, from splash through OTP and MPIN
 * entry to success. Objects carry no arguments, and data classes carry theirs as fields, so two
 * routes are equal exactly when their fields are.
 */
package com.seldaro.core.navigation

import kotlinx.serialization.Serializable

/** Routes of the sign-in flow. */
@Serializable
sealed interface AuthRoute : TypeSafeRoute {
    @Serializable
    data object Splash : AuthRoute

    /** Where the splash goes when a user is already signed in; the host app's graph registers it. */
    @Serializable
    data object PostSplash : AuthRoute

    @Serializable
    data object Welcome : AuthRoute

    @Serializable
    data object Login : AuthRoute

    /**
     * Both fields default to null, so either can be given alone; AuthTest expects SendOtp with
     * only the mobile set after it checks a new number.
     */
    @Serializable
    data class SendOtp(val mobile: String? = null, val email: String? = null) : AuthRoute

    @Serializable
    data class VerifyOtp(val mobile: String? = null, val email: String? = null, val otp: String? = null) : AuthRoute

    @Serializable
    data object Register : AuthRoute

    @Serializable
    data object SetMpin : AuthRoute

    @Serializable
    data object VerifyMpin : AuthRoute

    /** The success screen shows [message], then goes on to [nextRoute]. */
    @Serializable
    data class Success(val message: String = "Success!", val nextRoute: String = "") : AuthRoute
}
