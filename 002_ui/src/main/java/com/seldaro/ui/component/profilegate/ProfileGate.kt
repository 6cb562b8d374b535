package com.seldaro.ui.component.profilegate

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.state.AuthState
import com.seldaro.core.feature.userplatformprofile.network.CreatePlatformProfileRequest
import com.seldaro.core.feature.userplatformprofile.network.RetrievePlatformProfileRequest

import kotlinx.coroutines.launch

/**
 * Gates its [content] with the basic-info onboarding step.
 *
 * Extras (all optional):
 * - [fieldSpec]: handed to the form as its field specification.
 * - [loading]: slot for the verification loader, rendered in place of
 *   [content] while the profile is being retrieved.
 * - [basicInfoForm]: replaces the default [SeldaroBasicInfoForm] with a custom
 *   composable.
 * - [onEvent]: read-only lifecycle callback
 *   (authenticated / gated / completed / signed-out).
 *
 * Gating matrix (checked once per signed-in session, re-armed on sign-out):
 * - not authenticated → [content] renders untouched; nothing to verify.
 * - `retrieve` says `profileComplete == true` (or fails) → pass-through.
 * - otherwise → the basic-info form, pre-filled from the logged-in user
 *   (whatsapp → mobile → ""). A `create` that reports
 *   `profileComplete == true` reveals [content]; a failure shows a message
 *   and keeps the form up.
 */
@Composable
fun ProfileGate(
    appId: String,
    enabled: Boolean,
    handlers: ProfileGateHandlers,
    fieldSpec: BasicInfoFieldSpec = BasicInfoFieldSpec(),
    loading: @Composable () -> Unit = ComposableSingletonsProfileGate.defaultLoading,
    basicInfoForm: @Composable (
        spec: BasicInfoFieldSpec,
        prefill: BasicInfoPrefill,
        submitting: Boolean,
        error: String?,
        onSubmit: (BasicInfoInput) -> Unit
    ) -> Unit = ComposableSingletonsProfileGate.defaultForm,
    onEvent: (ProfileGateEvent) -> Unit = {},
    content: @Composable () -> Unit
) {
    // Flag off → untouched pass-through.
    if (!enabled) {
        content()
        return
    }

    val authState by AuthHandler.shared().authState.collectAsState()
    val scope = rememberCoroutineScope()

    // Remembered state lives only while the gate stays in composition; if it leaves and returns, a
    // fresh retrieve runs.
    var checked by remember { mutableStateOf(false) } // a retrieve has resolved
    var checking by remember { mutableStateOf(false) } // a retrieve is in flight
    var gated by remember { mutableStateOf(false) } // show the form?
    var submitting by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    LaunchedEffect(authState) {
        when (authState) {
            is AuthState.Authenticated -> {
                // Fires on every Authenticated emission, including ones after the profile was
                // already checked.
                onEvent(ProfileGateEvent.AUTHENTICATED)
                // The flag is set before the suspending retrieve, so a later Authenticated
                // emission that re-runs this effect retrieves again only if the earlier retrieve
                // was cut short (still checking).
                if (!checked || checking) {
                    checked = true
                    checking = true
                    val retrieved = handlers.retrieve(
                        RetrievePlatformProfileRequest(appId = appId)
                    ).getOrNull()
                    // Only a definite "incomplete" gates; a failed retrieve
                    // degrades to pass-through.
                    gated = retrieved?.let { !it.profileComplete } ?: false
                    // Clearing this switches the render from the loader to either the form or
                    // content.
                    checking = false
                    if (gated) onEvent(ProfileGateEvent.GATED)
                }
            }

            is AuthState.Unauthenticated -> {
                // Re-arm for the next signed-in session and drop any
                // half-submitted state.
                checked = false
                checking = false
                gated = false
                submitting = false
                error = null
                onEvent(ProfileGateEvent.SIGNED_OUT)
            }

            else -> Unit
        }
    }

    when {
        // Verification loader takes over the area occupied by content.
        authState is AuthState.Authenticated && checking -> loading()

        // Small basic-info form, again in place of content.
        authState is AuthState.Authenticated && gated -> {
            // Read on each recomposition of the gated branch, so the prefill follows the current
            // logged-in user.
            val user = AuthHandler.shared().getLoggedInUser()
            // A blank whatsapp counts as missing. For example, "  " with a mobile present
            // pre-fills the mobile, and neither present gives "".
            val whatsapp = user?.whatsapp?.takeUnless { it.isNullOrBlank() }
                ?: user?.mobile
                ?: ""
            basicInfoForm(
                fieldSpec,
                BasicInfoPrefill(
                    name = user?.name ?: "",
                    whatsapp = whatsapp,
                    address = user?.address ?: ""
                ),
                submitting,
                error,
                { input ->
                    if (submitting) return@basicInfoForm
                    // Set synchronously before launching, so a second submit arriving before the
                    // coroutine starts is dropped by the guard above.
                    submitting = true
                    error = null
                    // The scope is tied to this composition, so leaving it cancels an in-flight
                    // create and submitting is never cleared.
                    scope.launch {
                        val created = handlers.create(
                            CreatePlatformProfileRequest(
                                appId = appId,
                                fullName = input.name.trim(),
                                businessTypeId = input.businessTypeId,
                                jobTypeId = input.jobTypeId,
                                jobType = input.jobTypeName,
                                address = input.address.trim(),
                                gender = input.gender,
                                whatsapp = input.whatsapp.trim(),
                                deviceId = AuthHandler.shared().getDeviceId(),
                                fcmToken = user?.fcmToken ?: ""
                            )
                        ).getOrNull()
                        // Cleared before branching, so the form is re-enabled for a retry after a
                        // failure as well as after success.
                        submitting = false
                        // A failed create (null) and a reply with profileComplete false are
                        // treated alike: the form stays up.
                        if (created?.profileComplete == true) {
                            // Profile is now complete on the server — reveal.
                            gated = false
                            onEvent(ProfileGateEvent.COMPLETED)
                        } else {
                            // A failure to record must never wedge the UI —
                            // show the message and keep the form up so the
                            // user can retry.
                            error = created?.message
                                ?: "Couldn't save your details. Please try again."
                        }
                    }
                }
            )
        }

        // Non-authenticated or verified — the wrapped graph.
        else -> content()
    }
}

@Composable
internal fun DefaultGateLoading() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
