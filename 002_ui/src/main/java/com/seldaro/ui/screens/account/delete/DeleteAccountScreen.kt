/*
 * Runs a multi-step account-deletion screen in Jetpack Compose. A signed-out user first proves
 * ownership with a mobile number and a one-time code, and a signed-in user then files a deletion
 * request with an optional reason. Content keeps all flow state in remembered Compose state and
 * hands values and callbacks to PhaseContent, which shows one stateless composable per Phase
 * value. Each submit goes through runStep, which launches a suspend network step in the screen's
 * coroutine scope and writes the returned DeletionStepOutcome back into that state. The top-level
 * network functions report every failure as an error message in the outcome, not as a thrown
 * exception.
 */
package com.seldaro.ui.screens.account.delete

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign

import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.feature.accountdeletion.AccountDeletionNetwork
import com.seldaro.auth.features.otp.network.OtpNetwork
import com.seldaro.core.feature.otp.network.SendOtpRequest
import com.seldaro.core.feature.otp.network.VerifyOtpRequest
import com.seldaro.core.network.rest.SeldaroClientConfig
import com.seldaro.core.country.CountryCode
import com.seldaro.ui.component.ErrorSuggestion
import com.seldaro.ui.component.country.DialCodeHelper
import com.seldaro.ui.component.input.MobileTextField
import com.seldaro.ui.component.navigation.SeldaroTopBar
import com.seldaro.ui.component.premium.PremiumCTA
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Declares no fields of its own. All flow state lives in Compose slots created inside Content, and
 * the private helpers receive it through parameters and setter lambdas.
 */
class DeleteAccountScreen {

    @Composable
    fun Content() {
        // The scope belongs to this composition, so a network step still running when the screen
        // leaves composition is cancelled with it.
        val scope = rememberCoroutineScope()

        // The phase is stored as the enum name because a String is saveable by default, and
        // Phase.valueOf turns it back when PhaseContent is called. A user who is already signed in
        // starts at CONFIRM and skips both verification phases.
        var phase by rememberSaveable {
            mutableStateOf(
                if (AuthHandler.shared().isLoggedIn()) Phase.CONFIRM.name else Phase.MOBILE.name
            )
        }
        // TextFieldValue.Saver lets the typed number and its selection survive recreation.
        var mobileNumberField by rememberSaveable(stateSaver = TextFieldValue.Saver) {
            mutableStateOf(TextFieldValue(""))
        }
        var selectedDialCode by rememberSaveable { mutableStateOf(DialCodeHelper().getSelectedCountryCode()) }
        // Recomputed on every edit but read only when Send OTP is tapped.
        var isValidMobileNumber by remember { mutableStateOf(false) }
        // Kept as the MutableState itself so that MobileTextField and MobilePhase observe the same
        // flag. It is set only on submit, never while the user is typing.
        val mobileErrorState = remember { mutableStateOf(false) }
        var enteredOtp by rememberSaveable { mutableStateOf("") }
        var enteredReason by rememberSaveable { mutableStateOf("") }
        // Empty until sendDeletionOtp succeeds. verifyDeletionOtp treats an empty id as an expired
        // session.
        var otpId by rememberSaveable { mutableStateOf("") }
        // isLoading and errorText use plain remember, so both reset to their defaults after
        // recreation.
        var isLoading by remember { mutableStateOf(false) }
        var errorText by remember { mutableStateOf<String?>(null) }

        Column(
            modifier = Modifier.fillMaxSize().padding(SeldaroDesignSystem.spacing.none),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SeldaroTopBar(
                title = "Delete Account",
                onBack = { AppNavigator.shared().navigateBackSafe() }
            )
            Column(
                modifier = Modifier.fillMaxSize().padding(SeldaroDesignSystem.spacing.sm),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xl))

                // The spinner is drawn above the phase content rather than replacing it, so the
                // current controls stay on screen. runStep ignores further taps while this flag is
                // true.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(SeldaroDesignSystem.spacing.xxl),
                        strokeWidth = SeldaroDesignSystem.spacing.xxs
                    )
                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.md))
                }

                // Each submit lambda passes the current isLoading and setters that write back into
                // this function's state, so the helpers below never hold Compose state directly. A
                // number is valid when its trimmed length is 9 to 11: " 9876543210 " trims to 10
                // and passes, while "12345678" has 8 and fails. Inner spaces are kept and counted.
                // The OTP field keeps only digits and at most six of them, so "12a34567" becomes
                // "123456".
                PhaseContent(
                    phase = Phase.valueOf(phase),
                    mobileErrorState = mobileErrorState,
                    errorText = errorText,
                    otp = enteredOtp,
                    reason = enteredReason,
                    onMobileChanged = {
                        mobileNumberField = it
                        isValidMobileNumber = it.text.trim().length in 9..11
                    },
                    onDialCodeChange = { selectedDialCode = it },
                    onMobileSubmit = {
                        mobileErrorState.value = !isValidMobileNumber
                        if (isValidMobileNumber) sendOtp(
                            mobileNumberField, selectedDialCode, scope, isLoading,
                            { isLoading = it }, { errorText = it },
                            { phase = it.name }, { otpId = it }
                        )
                    },
                    onOtpChanged = { enteredOtp = it.filter(Char::isDigit).take(6) },
                    onOtpSubmit = {
                        verifyOtp(
                            otpId, enteredOtp, mobileNumberField, selectedDialCode, scope, isLoading,
                            { isLoading = it }, { errorText = it },
                            { phase = it.name }, { otpId = it }
                        )
                    },
                    onReasonChanged = { enteredReason = it },
                    onConfirmSubmit = {
                        requestDeletion(
                            enteredReason, scope, isLoading,
                            { isLoading = it }, { errorText = it },
                            { phase = it.name }, { otpId = it }
                        )
                    }
                )
            }
        }
    }

    @Composable
    private fun PhaseContent(
        phase: Phase,
        mobileErrorState: MutableState<Boolean>,
        errorText: String?,
        otp: String,
        reason: String,
        onMobileChanged: (TextFieldValue) -> Unit,
        onDialCodeChange: (CountryCode) -> Unit,
        onMobileSubmit: () -> Unit,
        onOtpChanged: (String) -> Unit,
        onOtpSubmit: () -> Unit,
        onReasonChanged: (String) -> Unit,
        onConfirmSubmit: () -> Unit
    ) {
        // Only dispatches; each phase composable receives just the values and callbacks it uses.
        when (phase) {
            Phase.MOBILE -> MobilePhase(
                mobileErrorState, errorText, onMobileChanged, onDialCodeChange, onMobileSubmit
            )
            Phase.OTP -> OtpPhase(otp, errorText, onOtpChanged, onOtpSubmit)
            Phase.CONFIRM -> ConfirmPhase(reason, errorText, onReasonChanged, onConfirmSubmit)
            Phase.DONE -> DonePhase()
        }
    }

    @Composable
    private fun MobilePhase(
        mobileErrorState: MutableState<Boolean>,
        errorText: String?,
        onChanged: (TextFieldValue) -> Unit,
        onDialCodeChange: (CountryCode) -> Unit,
        onSubmit: () -> Unit
    ) {
        HeaderText("Delete Account", "Please verify that you own the account you are trying to delete")
        Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.minTouch))
        MobileTextField(
            placeholder = "9000000000",
            trailingIcon = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/remote_icons%2Fphone.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            label = AppLocalization().localization()
                .accountAuthentication.mobile,
            visualTransformation = VisualTransformation.None,
            errorState = mobileErrorState,
            onChanged = onChanged,
            onDialCodeChange = onDialCodeChange
        )
        Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.sm))
        // Two independent messages can appear together: the local format error from the last tap
        // and the server error from the last step.
        if (mobileErrorState.value) ErrorSuggestion("Please enter valid mobile number")
        if (errorText != null) ErrorSuggestion(errorText)
        PremiumCTA(
            text = "Send OTP",
            onClick = onSubmit,
            modifier = Modifier.fillMaxWidth(),
            haptic = SeldaroHapticEvent.Warning
        )
    }

    @Composable
    private fun OtpPhase(
        otp: String,
        errorText: String?,
        onOtpChanged: (String) -> Unit,
        onSubmit: () -> Unit
    ) {
        HeaderText("Enter OTP", "Enter the code we sent to your mobile number")
        Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.lg))
        // The field is controlled by otp, so it always shows the value already filtered by
        // onOtpChanged.
        OutlinedTextField(
            value = otp,
            onValueChange = onOtpChanged,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text("OTP") }
        )
        Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.sm))
        if (errorText != null) ErrorSuggestion(errorText)
        PremiumCTA(
            text = "Verify",
            onClick = onSubmit,
            modifier = Modifier.fillMaxWidth(),
            haptic = SeldaroHapticEvent.Warning
        )
    }

    @Composable
    private fun ConfirmPhase(
        reason: String,
        errorText: String?,
        onReasonChanged: (String) -> Unit,
        onSubmit: () -> Unit
    ) {
        HeaderText(
            "Delete Account",
            "This files a permanent deletion request for your account and personal data. Pending requests are processed after the legal retention window; you can cancel from support before then."
        )
        Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.lg))
        // Free text with no length or content check; it is trimmed only on submit, and an empty
        // reason is still sent.
        OutlinedTextField(
            value = reason,
            onValueChange = onReasonChanged,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Reason (optional)") }
        )
        Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.sm))
        if (errorText != null) ErrorSuggestion(errorText)
        PremiumCTA(
            text = "Request account deletion",
            onClick = onSubmit,
            modifier = Modifier.fillMaxWidth(),
            haptic = SeldaroHapticEvent.Warning
        )
    }

    @Composable
    private fun DonePhase() {
        // Shows no button, so the flow has no further step from here.
        HeaderText(
            "Deletion requested",
            "Your account deletion request has been filed. Processing starts after the retention window required by law; you will be signed out once it completes. Contact support to cancel a pending request."
        )
    }

    @Composable
    private fun HeaderText(title: String, subtitle: String) {
        // Title and subtitle share the same wide side padding, and only the subtitle adds top
        // spacing.
        Text(
            text = title,
            modifier = Modifier.padding(
                start = SeldaroDesignSystem.spacing.xxxl,
                end = SeldaroDesignSystem.spacing.xxxl
            ),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )
        Text(
            text = subtitle,
            modifier = Modifier.padding(
                start = SeldaroDesignSystem.spacing.xxxl,
                top = SeldaroDesignSystem.spacing.md,
                end = SeldaroDesignSystem.spacing.xxxl
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
    }

    // Runs one step of the flow; ignored while a previous step is still loading.
    private fun runStep(
        scope: CoroutineScope,
        isLoading: Boolean,
        setLoading: (Boolean) -> Unit,
        setError: (String?) -> Unit,
        setPhase: (Phase) -> Unit,
        setOtpId: (String) -> Unit,
        step: suspend () -> DeletionStepOutcome
    ) {
        // A second tap while a step is running returns here without launching anything. The caller
        // reads isLoading from state at tap time, and setLoading below updates that state at once.
        if (isLoading) return
        setLoading(true)
        // Clears the previous message so a stale error does not stay visible during the new
        // attempt.
        setError(null)
        scope.launch {
            val result = step()
            // Loading is cleared before the phase changes. nextPhase and otpId are applied only
            // when present, so a failed step leaves the user on the same phase with the same
            // otpId.
            setLoading(false)
            result.nextPhase?.let { setPhase(it) }
            result.otpId?.let { setOtpId(it) }
            // Written last and every time. An outcome without an error clears the message, and a
            // failure shows its text on the phase the user is still on.
            setError(result.error)
        }
    }

    private fun sendOtp(
        mobile: TextFieldValue,
        dialCode: CountryCode,
        scope: CoroutineScope,
        isLoading: Boolean,
        setLoading: (Boolean) -> Unit,
        setError: (String?) -> Unit,
        setPhase: (Phase) -> Unit,
        setOtpId: (String) -> Unit
    ) = runStep(scope, isLoading, setLoading, setError, setPhase, setOtpId) {
        // The trimmed local number and the dial code's countryPhoneCode are sent as separate
        // fields.
        sendDeletionOtp(
            mobile.text.trim(),
            dialCode.countryPhoneCode
        )
    }

    private fun verifyOtp(
        otpId: String,
        otp: String,
        mobile: TextFieldValue,
        dialCode: CountryCode,
        scope: CoroutineScope,
        isLoading: Boolean,
        setLoading: (Boolean) -> Unit,
        setError: (String?) -> Unit,
        setPhase: (Phase) -> Unit,
        setOtpId: (String) -> Unit
    ) = runStep(scope, isLoading, setLoading, setError, setPhase, setOtpId) {
        // Reuses the otpId saved from the last successful send together with the same number and
        // dial code. The code is already digits only, so trim changes nothing there.
        verifyDeletionOtp(
            otpId, otp.trim(), mobile.text.trim(), dialCode.countryPhoneCode
        )
    }

    private fun requestDeletion(
        reason: String,
        scope: CoroutineScope,
        isLoading: Boolean,
        setLoading: (Boolean) -> Unit,
        setError: (String?) -> Unit,
        setPhase: (Phase) -> Unit,
        setOtpId: (String) -> Unit
    ) = runStep(scope, isLoading, setLoading, setError, setPhase, setOtpId) {
        // Surrounding whitespace is removed, so a reason made only of spaces is sent as an empty
        // string.
        fileDeletionRequest(reason.trim())
    }
}

/**
 * Network steps of the account-deletion flow. Each step reports failure as an error message in the
 * returned outcome, with a fallback text when the server gives none.
 */
internal suspend fun sendDeletionOtp(mobile: String, dialCode: String): DeletionStepOutcome {
    // getOrNull turns a failed call into null. The status check then fails and the fallback text
    // is used.
    val resp = OtpNetwork.shared().sendOtpAsync(
        SendOtpRequest(mobileNumber = mobile, countryPhoneCode = dialCode, appId = SeldaroClientConfig.appId),
    ).getOrNull()
    // A blank server message counts as absent, so the user sees the fallback text instead of an
    // empty error.
    val apiMsg = resp?.message?.ifBlank { null }
    return if (resp?.status == "SUCCESS") {
        // A SUCCESS status without an otpId in the payload stores "". The next verify then stops
        // at its empty check with the session-expired message and makes no network call.
        DeletionStepOutcome(nextPhase = Phase.OTP, otpId = resp.payload?.otpId ?: "")
    } else {
        DeletionStepOutcome(error = apiMsg ?: "Failed to send OTP. Please try again.")
    }
}

internal suspend fun verifyDeletionOtp(
    otpId: String,
    otp: String,
    mobile: String,
    dialCode: String,
): DeletionStepOutcome {
    // Catches an id that was never set or was stored empty, before any request is sent.
    if (otpId.isEmpty()) {
        return DeletionStepOutcome(error = "Session expired — request a new OTP.")
    }
    val resp = OtpNetwork.shared().verifyOtpAsync(
        VerifyOtpRequest(otpId = otpId, otp = otp, countryPhoneCode = dialCode, mobileNumber = mobile),
    ).getOrNull()
    val user = resp?.payload
    val apiMsg = resp?.message?.ifBlank { null }
    // All three conditions must hold. For example, verified true with an empty token still takes
    // the error branch and shows the server message or the fallback.
    return if (resp?.verified == true && !resp.token.isNullOrEmpty() && user != null) {
        // The session is stored before CONFIRM is returned, so it is already in place when the
        // confirm phase files its request. Missing refresh token or expiry values are stored as
        // empty strings.
        AuthHandler.shared().storeSession(
            user = user,
            accessToken = resp.token ?: "",
            refreshToken = resp.refreshToken ?: "",
            expiresAtIso = resp.expiresAt ?: "",
        )
        DeletionStepOutcome(nextPhase = Phase.CONFIRM)
    } else {
        DeletionStepOutcome(error = apiMsg ?: "OTP verification failed. Please try again.")
    }
}

/** Files the deletion request for the signed-in account; SUCCESS moves to the done phase, otherwise an error is returned. */
internal suspend fun fileDeletionRequest(reason: String): DeletionStepOutcome {
    val result = AccountDeletionNetwork.shared().createAsync(reason)
    val resp = result.getOrNull()
    // An exception message takes priority over the response message. Both are checked for blank
    // text, and the fallback applies when neither has content.
    val apiMsg = result.exceptionOrNull()?.message?.ifBlank { null }
        ?: resp?.message?.ifBlank { null }
    // Only the exact status "SUCCESS" moves to DONE. Any other status, a null response or an
    // exception produces an error outcome.
    return if (resp?.status == "SUCCESS") {
        DeletionStepOutcome(nextPhase = Phase.DONE)
    } else {
        DeletionStepOutcome(error = apiMsg ?: "Could not file the deletion request. Please try again.")
    }
}
