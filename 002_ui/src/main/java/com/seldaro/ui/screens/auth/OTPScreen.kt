/*
 * Shows a one-time-code entry screen that collects a six-digit code, submits it automatically once
 * complete, shows any verification error, and offers a timed resend. Content resolves the phone
 * number, holds the typed code, the submitting flag and the resend countdown, and passes the code
 * down to OTPInputRow. OTPInputRow feeds keystrokes from a hidden text field back through a
 * callback and draws one OTPDigitBox per digit. The auto-submit effect and the Verify button both
 * go through one guard that stops a second verify call until an error arrives or the code is
 * edited. ResendRow shows the countdown and triggers a resend, and buildMaskedPhone formats the
 * number shown in the subtitle.
 */
package com.seldaro.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.feedback.SeldaroLoader
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import kotlinx.coroutines.delay

/**
 * Holds no state of its own; all screen state lives inside Content's composition.
 */
class OTPScreen {

    /**
     * A null or empty mobile falls back to the number stored in AuthHandler, and a prefilled otp
     * is cut to its first six characters.
     */
    @Composable
    fun Content(
        mobile: String? = "",
        email: String? = "",
        otp: String? = ""
    ) {
        val viewModel = rememberViewModel { AuthViewModel() }

        val resolvedMobile = if (mobile.isNullOrEmpty()) {
            AuthHandler.shared().inputMobile
        } else {
            mobile
        }

        val dialCode = AuthHandler.shared().dialCode

        // rememberSaveable keeps the typed code across configuration changes; a prefill of
        // "1234567" starts as "123456".
        var otpValue by rememberSaveable {
            mutableStateOf((otp ?: "").take(OTP_LENGTH))
        }

        val otpError by viewModel.otpError.collectAsState()

        // Plain remember, so this flag resets to false if the composition is recreated; it is set
        // before verifyOTP and cleared by an error or an edit.
        var submitting by remember { mutableStateOf(false) }

        // Shared by the button and the auto-submit effect, so the length and submitting checks
        // here are the only guard against duplicate verify calls.
        fun onClickContinue() {
            if (otpValue.length == OTP_LENGTH && !submitting) {
                submitting = true
                viewModel.verifyOTP(resolvedMobile, dialCode, otpValue)
            }
        }

        // Starts at 60 on first composition, so resend is unavailable for the first minute.
        var timer by remember { mutableStateOf(RESEND_COUNTDOWN_SECONDS) }

        // Counts the resend timer down one second at a time
        LaunchedEffect(timer) {
            // Each decrement changes the effect's key, which cancels this run and starts a new
            // one, giving a loop 60, 59 … 0 that stops at 0 because the key no longer changes.
            if (timer > 0) {
                delay(1000)
                timer--
            }
        }

        // Only reachable when the timer is 0, because ResendRow shows the link only then; setting
        // it back to 60 changes the key and restarts the countdown effect.
        fun sendOtp() {
            timer = RESEND_COUNTDOWN_SECONDS
            viewModel.sendOTP(resolvedMobile, dialCode)
        }

        val maskedPhone = buildMaskedPhone(dialCode, resolvedMobile)

        LaunchedEffect(otpError) {
            // A non-empty error clears submitting so the Verify button re-enables; an empty error
            // leaves the flag as it is.
            if (otpError.isNotEmpty()) {
                submitting = false
            }
        }

        // Submits automatically once all six digits are entered
        LaunchedEffect(otpValue) {
            // Also runs on first composition, so a prefilled six-digit otp is submitted without
            // any user input.
            if (otpValue.length == OTP_LENGTH) {
                onClickContinue()
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart,
        ) {
            // Drawn first in the Box, so the Column below is drawn over it.
            SeldaroLoader(viewModel = viewModel)

            Column(modifier = Modifier.fillMaxSize()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = SeldaroDesignSystem.spacing.sm,
                            vertical = SeldaroDesignSystem.spacing.xs
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(onClick = { AppNavigator.shared().goBackAuth() }, content = otpScreenBackIconLambda)
                }

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = SeldaroDesignSystem.spacing.xxl),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.lg))

                    Text(
                        text = "Enter OTP",
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface,
                    )

                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.sm))

                    Text(
                        text = "Code sent to $maskedPhone",
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )

                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.huge))

                    // Input longer than six characters or containing any non-digit is dropped
                    // whole, so pasting "12a4" leaves the code unchanged.
                    OTPInputRow(
                        otpValue = otpValue,
                        onOtpChange = { newOtp ->
                            if (newOtp.length <= OTP_LENGTH && newOtp.all { it.isDigit() }) {
                                // Any real change clears submitting; deleting one digit and
                                // retyping it therefore passes the guard again and auto-submits a
                                // second time.
                                if (newOtp != otpValue) submitting = false
                                otpValue = newOtp
                            }
                        },
                    )

                    if (otpError.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.md))
                        Text(
                            text = otpError,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.error,
                        )
                    }

                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xxxl))

                    // The enabled condition mirrors the guard in onClickContinue, so the button is
                    // never active when a click would be ignored.
                    SeldaroButton(
                        text = "Verify OTP",
                        onClick = { onClickContinue() },
                        enabled = otpValue.length == OTP_LENGTH && !submitting,
                    )

                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xxl))

                    ResendRow(
                        timer = timer,
                        onResend = { sendOtp() },
                    )

                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.lg))

                    Text(
                        text = "Please wait a few minutes to receive your 6-digit code before trying again.",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = SeldaroDesignSystem.spacing.sm),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/**
 * Drives the prefill cut, the input filter, the number of boxes and the submit condition.
 */
private const val OTP_LENGTH = 6
private const val RESEND_COUNTDOWN_SECONDS = 60

/** Six OTP boxes; hidden [BasicTextField] collects keyboard input. */
@Composable
fun OTPInputRow(
    otpValue: String,
    onOtpChange: (String) -> Unit,
) {
    // Remembered so the same requester stays attached to the hidden field across recompositions.
    val focusRequester = remember { FocusRequester() }

    // Keyed on a constant, so focus is requested once when the row enters composition, which
    // brings up the numeric keyboard.
    LaunchedEffect(true) {
        focusRequester.requestFocus()
    }

    Box(
        contentAlignment = Alignment.Center,
    ) {
        // This field holds the real input while sized to the none spacing token; the boxes below
        // only render its value.
        BasicTextField(
            value = otpValue,
            onValueChange = onOtpChange,
            modifier = Modifier
                .size(SeldaroDesignSystem.spacing.none)
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.NumberPassword,
            ),
            singleLine = true,
        )

        // Tapping anywhere on the boxes refocuses the hidden field, for example after the keyboard
        // was dismissed.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { focusRequester.requestFocus() },
            horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The box whose index equals the code length is marked focused: with "12" the third
            // box is focused, and with six digits no index equals 6, so none is.
            repeat(OTP_LENGTH) { index ->
                val digit = otpValue.getOrNull(index)?.toString() ?: ""
                OTPDigitBox(
                    digit = digit,
                    isFocused = index == otpValue.length,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * A box gets the primary border colour when filled or focused, but a non-none border width only
 * when focused, and a tinted background when it holds a digit.
 */
@Composable
private fun OTPDigitBox(
    digit: String,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
) {
    val borderColor = when {
        digit.isNotEmpty() -> MaterialTheme.colorScheme.primary
        isFocused -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.outline
    }
    val borderWidth = if (isFocused) SeldaroDesignSystem.spacing.xxs else SeldaroDesignSystem.spacing.none
    val bgColor = if (digit.isNotEmpty()) {
        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.25f)
    } else {
        MaterialTheme.colorScheme.surfaceContainerLowest
    }

    Box(
        modifier = modifier
            .size(width = SeldaroDesignSystem.spacing.minTouch, height = SeldaroDesignSystem.spacing.touchPlus)
            .background(bgColor, SeldaroDesignSystem.shapes.medium)
            .border(borderWidth, borderColor, SeldaroDesignSystem.shapes.medium),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = digit,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * While timer is above 0 it reads "Resend in 42s" with nothing clickable; at 0 it shows a
 * clickable "Resend OTP" that calls onResend.
 */
@Composable
fun ResendRow(
    timer: Int,
    onResend: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val label = if (timer > 0) "Resend in " else "Didn't receive OTP? "
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        if (timer > 0) {
            Text(
                text = "${timer}s",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.primary,
            )
        } else {
            Text(
                text = "Resend OTP",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.clickable(onClick = onResend),
            )
        }
    }
}

/**
 * Returns an empty string for an empty mobile, so the subtitle then reads "Code sent to " with
 * nothing after it.
 */
fun buildMaskedPhone(dialCode: String, mobile: String): String {
    if (mobile.isEmpty()) return ""
    // Adds a leading plus only when missing, so "91" and "+91" both become "+91".
    val code = if (dialCode.startsWith("+")) dialCode else "+$dialCode"
    // Masks all but the last four digits: "91" with "9876543210" gives "+91 XXXXXX3210", while a
    // mobile of four or fewer digits, such as "123", is shown unmasked as "+91 123".
    return if (mobile.length > 4) {
        "$code ${"X".repeat(mobile.length - 4)}${mobile.takeLast(4)}"
    } else {
        "$code $mobile"
    }
}
