/*
 * Names the three session states that AuthHandler publishes through authState.
 */
package com.seldaro.auth.core.state

/** Whether a session is held: [Unknown] until one is looked for. */
sealed interface AuthState {
    data object Unknown : AuthState

    data object Authenticated : AuthState

    data object Unauthenticated : AuthState
}
