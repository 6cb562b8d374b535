/*
 * Backs each sign-in and profile screen with calls to the REST API and navigation to the next
 * route. Every step runs through the private launch, which clears that step's error, shows the
 * loader and turns a thrown ApiError into the error text. getOrThrow is what turns a failed
 * authRequest into such a throw. Successful code or MPIN replies pass through signIn, which keeps
 * the session in AuthHandler before any navigation. The number, dial code and pending code id stay
 * on the shared handler between steps, so a new instance on the next screen still sees them.
 */
package com.seldaro.auth.core.viewModel

import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.network.AuthResponse
import com.seldaro.auth.core.network.authRequest
import com.seldaro.auth.core.network.jsonBody
import com.seldaro.auth.core.repository.AuthRepository
import com.seldaro.auth.features.otp.network.OtpNetwork
import com.seldaro.core.app.AppViewModel
import com.seldaro.core.error.ApiError
import com.seldaro.core.feature.auth.model.Language
import com.seldaro.core.feature.auth.model.User
import com.seldaro.core.feature.locale.Localization
import com.seldaro.core.feature.otp.network.SendOtpRequest
import com.seldaro.core.feature.otp.network.VerifyOtpRequest
import com.seldaro.core.feature.otp.network.VerifyOtpResponse
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.navigation.AuthRoute
import com.seldaro.core.network.rest.SeldaroClientConfig
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/** The answer of the account check: whether the number can sign in with an MPIN. */
@Serializable
private data class AccountCheck(val hasMpin: Boolean = false)

/**
 * Sign-in, profile and language for the screens. It moves the sign-in flow forward (Login → VerifyMpin, or
 * SendOtp → Register or SetMpin → Success); the shared state lives in [AuthHandler], the errors of each step
 * in this instance ("" = none).
 */
class AuthViewModel : AppViewModel() {

    /**
     * All instances use one handler, so the flows below are the same objects in every
     * AuthViewModel.
     */
    private val handler = AuthHandler.shared()

    val authUser: StateFlow<User> = handler.authUser
    val tempAuthUser: StateFlow<User> = handler.tempAuthUser
    val mobile: StateFlow<String> = handler.mobile
    val selectedLanguage: StateFlow<Language> = handler.repository.language
    val allLanguageList: List<Language> = AuthRepository.languages

    /**
     * Errors belong to this instance, so each screen sees only the failures of its own step.
     */
    private val _loginError = MutableStateFlow("")
    val loginError: StateFlow<String> = _loginError
    private val _otpError = MutableStateFlow("")
    val otpError: StateFlow<String> = _otpError
    private val _registerError = MutableStateFlow("")
    val registerError: StateFlow<String> = _registerError
    private val _setPasswordError = MutableStateFlow("")
    val setPasswordError: StateFlow<String> = _setPasswordError
    private val _passwordError = MutableStateFlow("")
    val passwordError: StateFlow<String> = _passwordError

    fun isLoggedIn(): StateFlow<Boolean> = handler.loggedIn

    fun isAuthContainerVisible(): StateFlow<Boolean> = handler.authContainerVisible

    fun showAuthContainer() {
        handler.authContainerVisible.value = true
    }

    fun hideAuthContainer() {
        handler.authContainerVisible.value = false
    }

    fun setmobile(mobile: String) {
        handler.inputMobile = mobile
    }

    /** Goes to the MPIN screen when the number has an MPIN, else sends a code and goes to the code screen. */
    fun checkAccount(mobile: String, countryPhoneCode: String, onResult: (String) -> Unit) {
        handler.inputMobile = mobile
        handler.dialCode = countryPhoneCode
        // Clearing the pending code id here makes the sendOTP that follows count as a first send,
        // not a resend.
        handler.otpId = ""
        // onResult is also the error callback, so it receives either the route or the error
        // message.
        launch(_loginError, onResult) {
            // A reply with no payload counts as hasMpin false and takes the code path.
            val check = authRequest<AuthResponse<AccountCheck>>(
                HttpMethod.Post, "api/v1/auth/check",
                jsonBody("mobileNumber" to mobile, "countryPhoneCode" to countryPhoneCode, "appId" to SeldaroClientConfig.appId),
            ).getOrThrow().payload ?: AccountCheck()
            // The code is requested before navigating; if that request fails, the screen stays and
            // shows the error.
            val route = if (check.hasMpin) AuthRoute.VerifyMpin else AuthRoute.SendOtp(mobile).also { requestOtp(mobile, countryPhoneCode) }
            navigationHandler?.navigate(route)
            onResult(route.toString())
        }
    }

    /** Sends a code; goes to the code screen unless a code already waits there (a resend). */
    fun sendOTP(mobile: String, dialCode: String) {
        launch(_otpError) {
            // Checked before requestOtp replaces otpId: the first send starts from "" and
            // navigates, while a later send finds the stored id and stays.
            val resend = handler.otpId.isNotEmpty()
            requestOtp(mobile, dialCode)
            if (!resend) navigationHandler?.navigate(AuthRoute.SendOtp(mobile))
        }
    }

    /** Signs in with the code; a new user goes on to name the account, a known one to set an MPIN. */
    fun verifyOTP(mobile: String, dialCode: String, otp: String) {
        launch(_otpError) {
            // The pending otpId is sent with the typed code. signIn throws unless the reply is
            // verified and carries a token, so a wrong code ends in otpError.
            val user = signIn(OtpNetwork.shared().verifyOtpAsync(VerifyOtpRequest(handler.otpId, otp, dialCode, mobile)).getOrThrow())
            // The code is used up, so a later sendOTP navigates again.
            handler.otpId = ""
            handler.tempAuthUser.value = user
            // A blank name marks a user who has no account name yet.
            navigationHandler?.navigate(if (user.name.isBlank()) AuthRoute.Register else AuthRoute.SetMpin)
        }
    }

    fun register(mobile: String, dialCode: String, name: String) {
        launch(_registerError) {
            // A reply with no user counts as a failure and shows the message Registration failed.
            val user = authRequest<AuthResponse<User>>(
                HttpMethod.Post, "api/v1/auth/register",
                jsonBody("mobileNumber" to mobile, "countryPhoneCode" to dialCode, "name" to name, "appId" to SeldaroClientConfig.appId),
            ).getOrThrow().payload ?: throw ApiError.Server("empty_response", "Registration failed", 200)
            // updateUser only changes an existing session, the one verifyOTP stored.
            handler.updateUser(user)
            handler.tempAuthUser.value = user
            navigationHandler?.navigate(AuthRoute.SetMpin)
        }
    }

    /** Sets the 6-digit MPIN of the signed-in user. */
    fun setPassword(userId: String, pin: String) {
        launch(_setPasswordError) {
            // Only success matters here; the reply's message, when present, is shown on the
            // success screen.
            val response = authRequest<AuthResponse<Unit>>(HttpMethod.Post, "api/v1/auth/mpin", jsonBody("userId" to userId, "mpin" to pin)).getOrThrow()
            navigationHandler?.navigate(AuthRoute.Success(message = response.message ?: "Success!"))
        }
    }

    /** Signs in with the number and its MPIN. */
    fun verifyPassword(mobile: String, dialCode: String, password: String) {
        launch(_passwordError) {
            // On success, the session is kept before the success screen opens.
            signIn(authRequest<VerifyOtpResponse>(
                HttpMethod.Post, "api/v1/auth/mpin/verify",
                jsonBody("mobileNumber" to mobile, "countryPhoneCode" to dialCode, "mpin" to password),
            ).getOrThrow())
            navigationHandler?.navigate(AuthRoute.Success())
        }
    }

    /** Ends the sign-in flow: the session is already kept, so this closes the sign-in dialog. */
    fun completeLogin() {
        // Dropping the temporary user means the next sign-up starts empty.
        handler.tempAuthUser.value = User()
        hideAuthContainer()
    }

    /** Forgets the session at once, then tells the server to end it. */
    fun logout() {
        // Returns at once when signed out. The refresh token is read before clearSession drops it.
        val token = handler.accessToken() ?: return
        val refreshToken = handler.refreshToken
        handler.clearSession()
        scope.launch {
            startLoading()
            // The reply is not checked, since the session is already gone locally whatever the
            // server answers.
            authRequest<AuthResponse<Unit>>(HttpMethod.Post, "api/v1/auth/logout", jsonBody("refreshToken" to refreshToken), token)
            stopLoading()
        }
    }

    /** Saves the given fields (null = unchanged) of the signed-in user's profile. */
    fun updateProfile(
        userId: String,
        name: String?,
        email: String?,
        mobile: String?,
        address: String?,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        scope.launch {
            startLoading()
            // Each null field is sent as JSON null by jsonBody.
            authRequest<AuthResponse<User>>(
                HttpMethod.Put, "api/v1/users/$userId",
                jsonBody("name" to name, "email" to email, "mobile" to mobile, "address" to address),
            ).onSuccess { response ->
                response.payload?.let { handler.updateUser(it) }
                onSuccess()
            }.onFailure { onError(it.message ?: "Could not update the profile") }
            stopLoading()
        }
    }

    /** Loads the texts of [language] and makes it the app language. */
    fun updateLanguage(language: Language) {
        scope.launch {
            startLoading()
            // The language code goes in the query; on failure the current language and texts stay.
            authRequest<Localization>(HttpMethod.Get, "api/v1/localization?language=${language.code}")
                .onSuccess { handler.repository.select(language, it) }
                .onFailure { SeldaroLogger.e("AuthViewModel", "Texts of ${language.code} not loaded: ${it.message}", it) }
            stopLoading()
        }
    }

    private suspend fun requestOtp(mobile: String, dialCode: String) {
        // A reply with no id leaves otpId as "", so the next sendOTP counts as a first send.
        val response = OtpNetwork.shared().sendOtpAsync(SendOtpRequest(mobile, dialCode, SeldaroClientConfig.appId)).getOrThrow()
        handler.otpId = response.payload?.otpId ?: ""
    }

    /** Keeps the session of a successful sign-in and returns its user. */
    private fun signIn(response: VerifyOtpResponse): User {
        // All three must hold: verified is true, the token is non-empty and a user is present.
        // Otherwise an ApiError.Server is thrown with the server's message.
        val user = response.payload?.takeIf { response.verified == true && !response.token.isNullOrEmpty() }
            ?: throw ApiError.Server("not_verified", response.message ?: "Sign-in failed", 200)
        // A missing refresh token or expiry is stored as "".
        handler.storeSession(user, response.token ?: "", response.refreshToken ?: "", response.expiresAt ?: "")
        return user
    }

    /** Runs [block] with the loader shown; a failed call's message goes to [error] and [onError]. */
    private fun launch(error: MutableStateFlow<String>, onError: (String) -> Unit = {}, block: suspend () -> Unit) {
        // Cleared synchronously, before the coroutine starts, so the old error disappears at once.
        error.value = ""
        scope.launch {
            startLoading()
            try {
                block()
            } catch (e: ApiError) {
                // The ApiError's message becomes the error text, with a fallback when it has none.
                error.value = e.message ?: "Something went wrong"
                onError(error.value)
            } finally {
                // The loader is hidden whether the block succeeds or throws.
                stopLoading()
            }
        }
    }
}
