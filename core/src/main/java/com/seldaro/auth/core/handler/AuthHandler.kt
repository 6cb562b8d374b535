/*
 * Holds one shared sign-in session in memory and mirrors it into UserDefaults as JSON, so
 * loadToken can bring it back after a restart. Every change goes through use, which sets the
 * session field and the authUser, loggedIn and authState flows together; save persists the session
 * before calling it. checkIfLoggedIn asks the server for the current user and keeps or drops the
 * session based on the reply. The other flows and fields carry the number, dial code and pending
 * code id from one sign-in screen to the next.
 */
package com.seldaro.auth.core.handler

import com.seldaro.auth.core.network.AuthResponse
import com.seldaro.auth.core.network.authRequest
import com.seldaro.auth.core.repository.AuthRepository
import com.seldaro.auth.core.state.AuthState
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.core.country.CountryCode
import com.seldaro.core.error.ApiError
import com.seldaro.core.feature.auth.model.User
import com.seldaro.core.handler.DomainHandler
import com.seldaro.core.network.AppJson
import com.seldaro.storage.store.UserDefaults
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * The app-wide sign-in state: the session (tokens and signed-in user, saved in [UserDefaults] and restored by
 * [loadToken]) and what the sign-in screens hand on to each other, since each screen has its own [AuthViewModel].
 */
class AuthHandler internal constructor(private val defaults: UserDefaults) : DomainHandler<AuthViewModel>() {

    companion object {
        private const val SESSION_KEY = "auth.session"
        private const val DEVICE_ID_KEY = "auth.device_id"

        /**
         * Built on the first call to shared() and reused after that, so every caller shares one
         * session and one set of flows.
         */
        private val shared by lazy { AuthHandler(UserDefaults.shared()) }

        fun shared(): AuthHandler = shared
    }

    @Serializable
    private data class Session(val user: User, val accessToken: String, val refreshToken: String, val expiresAt: String)

    @Volatile
    private var session: Session? = null

    /**
     * Stays Unknown until the first loadToken, save or clearSession.
     */
    private val _authState = MutableStateFlow<AuthState>(AuthState.Unknown)
    val authState: StateFlow<AuthState> = _authState

    /** The signed-in user; an empty [User] when signed out. */
    internal val authUser = MutableStateFlow(User())
    internal val loggedIn = MutableStateFlow(false)

    /** The user being signed up, between the code check and the MPIN. */
    internal val tempAuthUser = MutableStateFlow(User())
    internal val mobile = MutableStateFlow("")
    internal val authContainerVisible = MutableStateFlow(false)

    /**
     * Uses the same store as the session, so the language choice is kept beside it.
     */
    val repository = AuthRepository(defaults)

    var countryCode: CountryCode? = null

    /** The number typed on the sign-in screen. */
    var inputMobile: String
        get() = mobile.value
        set(value) {
            mobile.value = value
        }

    /** The dial code of [inputMobile], e.g. "+91". */
    var dialCode: String = ""

    /** The id of the code last sent, "" when none waits. */
    var otpId: String = ""

    val userId: String get() = session?.user?.id ?: ""

    internal val refreshToken: String get() = session?.refreshToken ?: ""

    fun getLoggedInUser(): User? = session?.user

    fun isLoggedIn(): Boolean = session != null

    /** The session's bearer token for REST calls, or null when signed out. */
    fun accessToken(): String? = session?.accessToken

    /** A random id of this install, made once and kept. */
    fun getDeviceId(): String =
        defaults.retrieve(DEVICE_ID_KEY).ifEmpty { UUID.randomUUID().toString().also { defaults.store(DEVICE_ID_KEY, it) } }

    /** Restores the saved session, if there is one. */
    fun loadToken() {
        // A missing or undecodable saved session both end in use(null), which sets the state to
        // Unauthenticated.
        use(defaults.retrieve(SESSION_KEY).takeIf { it.isNotEmpty() }?.let {
            runCatching { AppJson.json.decodeFromString<Session>(it) }.getOrNull()
        })
    }

    fun storeSession(user: User, accessToken: String, refreshToken: String, expiresAtIso: String) {
        save(Session(user, accessToken, refreshToken, expiresAtIso))
    }

    /** Keeps [user] as the signed-in user of the current session. */
    internal fun updateUser(user: User) {
        // Does nothing when signed out, so a user alone never creates a session.
        session?.let { save(it.copy(user = user)) }
    }

    fun clearSession() {
        defaults.remove(SESSION_KEY)
        use(null)
    }

    /** Asks the server for the session's user: refreshes it, or signs out when the server no longer knows the token. */
    suspend fun checkIfLoggedIn() {
        // With no token there is nothing to check, but the state is still set to signed out.
        val token = accessToken() ?: return use(null)
        // A successful reply carrying a user refreshes it. Only a 401 server error signs out, so
        // timeouts and network failures keep the session.
        authRequest<AuthResponse<User>>(HttpMethod.Get, "api/v1/auth/me", token = token)
            .onSuccess { response -> response.payload?.let { updateUser(it) } }
            .onFailure { if ((it as? ApiError.Server)?.httpCode == 401) clearSession() }
    }

    private fun save(session: Session) {
        // The session is stored before the flows change, so observers only see a session that is
        // already saved.
        defaults.store(SESSION_KEY, AppJson.json.encodeToString(session))
        use(session)
    }

    private fun use(session: Session?) {
        this.session = session
        authUser.value = session?.user ?: User()
        loggedIn.value = session != null
        _authState.value = if (session != null) AuthState.Authenticated else AuthState.Unauthenticated
    }
}
