package com.seldaro.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.feedback.SeldaroLoader
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import kotlinx.coroutines.delay

class OTPScreen {

    @Composable
    fun Content(
        mobile: String? = "",
        email: String? = "",
        otp: String? = ""
    ) {
        val viewModel = rememberViewModel { AuthViewModel() }

        // A null or empty argument falls back to the mobile number already held by AuthHandler.
        val resolvedMobile = if (mobile.isNullOrEmpty()) {
            AuthHandler.shared().inputMobile
        } else {
            mobile
        }

        val dialCode = AuthHandler.shared().dialCode

        // The typed code uses rememberSaveable, so it survives recreation. The timer and
        // submitting use plain remember, so after recreation they restart at 60 and false.
        var otpValue by rememberSaveable {
            // A prefilled code is cut to its first six characters, so "1234567" becomes "123456".
            mutableStateOf((otp ?: "").take(6))
        }

        val otpError by viewModel.otpError.collectAsState()

        var submitting by remember { mutableStateOf(false) }

        fun onClickContinue() {
            // The submitting flag blocks a second verify call when the auto-submit and the button
            // both fire for the same code. Only an error or an edit clears it.
            if (otpValue.length == 6 && !submitting) {
                submitting = true
                viewModel.verifyOTP(resolvedMobile, dialCode, otpValue)
            }
        }

        var timer by remember { mutableStateOf(60) }

        // Counts the resend timer down one second at a time
        LaunchedEffect(timer) {
            // The effect is keyed on timer, so each decrement relaunches it for the next tick, and
            // it stops at 0. sendOtp setting 60 after the count reaches 0 changes the key and
            // starts a new countdown.
            if (timer > 0) {
                delay(1000)
                timer--
            }
        }

        fun sendOtp() {
            timer = 60
            viewModel.sendOTP(resolvedMobile, dialCode)
        }

        val maskedPhone = buildMaskedPhone(dialCode, resolvedMobile)

        LaunchedEffect(otpError) {
            if (otpError.isNotEmpty()) {
                // The lock is released only when an error message arrives. While otpError stays
                // empty, submitting remains true until the user edits the code.
                submitting = false
            }
        }

        // Submits automatically once all six digits are entered
        LaunchedEffect(otpValue) {
            // This also runs when the screen first composes, so a six-character prefilled otp is
            // verified without a tap.
            if (otpValue.length == 6) {
                onClickContinue()
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart,
        ) {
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
                    IconButton(onClick = { AppNavigator.shared().goBackAuth() }) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Back",
                            tint = MaterialTheme.colorScheme.onSurface,
                        )
                    }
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

                    OTPInputRow(
                        otp = otpValue,
                        onOtpChange = { newOtp ->
                            if (newOtp.length <= 6 && newOtp.all { it.isDigit() }) {
                                // Changing the code clears submitting, so a corrected code can be
                                // verified again. Re-entering the same text keeps the flag set, so
                                // the same code is not sent twice.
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

                    SeldaroButton(
                        label = "Verify OTP",
                        onClick = { onClickContinue() },
                        enabled = otpValue.length == 6 && !submitting,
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
