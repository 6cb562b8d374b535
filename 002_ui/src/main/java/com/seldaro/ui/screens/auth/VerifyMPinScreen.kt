/*
 * Shows a screen where the user enters a six-digit PIN, or asks for a one-time code instead.
 * Content creates an AuthViewModel through rememberViewModel and keeps the typed PIN in local
 * Compose state. It also collects the view model's passwordError flow. Continue passes the mobile
 * number and dial code from AuthHandler.shared(), along with the PIN, to verifyPassword. The OTP
 * link passes the same two values to sendOTP. Feedback reaches the screen only through the
 * observed error text and through SeldaroLoader, which is given the same view model.
 */
package com.seldaro.ui.screens.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue

import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.feedback.SeldaroLoader
import com.seldaro.ui.component.input.CustomTextField
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.navigation.SeldaroTopBar
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * The class holds no fields, so all screen state lives inside the Content composition.
 */
class VerifyMPinScreen {

    /**
     * The PIN is held in remember state, so it survives recomposition but is reset when this
     * composable leaves the composition.
     */
    @Composable
    fun Content() {
        //ViewModel
        val viewModel = rememberViewModel { AuthViewModel() }

        //Remember State
        var password by remember { mutableStateOf(TextFieldValue("")) }


        val passwordErrorState = remember {
            mutableStateOf(false)
        }


        //ViewModel Observers
        val passwordError by viewModel.passwordError.collectAsState()

        // The outer column stacks the top bar and loader above the form, and the form then fills
        // the rest of the screen.
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {

            //Top Bar
            SeldaroTopBar(
                title = AppLocalization().localization().accountAuthentication.verifyPin,
                onBack = { AppNavigator.shared().goBackAuth() })

            //Progress Loader
            SeldaroLoader(viewModel)

            // Applies the large design-system padding on every side and centres the field, button
            // and error text horizontally.
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(SeldaroDesignSystem.spacing.xxxl),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                //Text Field
                CustomTextField(
                    placeholder = "******",
                    trailingIcon = "https://storage.example/remote_icons%2Flock.png?alt=media&token=<TOKEN>",
                    label = AppLocalization().localization().accountAuthentication.sixDigitPin,
                    errorState = passwordErrorState.value,
                    keyboardType = KeyboardType.Phone,
                    visualTransformation = PasswordVisualTransformation(),
                    onChanged = { newPass -> password = newPass }
                )


                // The fraction is taken of the height the column offers this spacer, so the gap
                // shrinks on shorter screens.
                Spacer(modifier = Modifier.fillMaxHeight(0.3f))

                //Continue Button
                SeldaroButton(
                    text = AppLocalization().localization().accountAuthentication.continueButton,
                    onClick = {
                        if (password.text.length == 6) {
                            // Only the length is checked before calling the view model. Five or
                            // seven characters do nothing and show no message, while exactly six
                            // characters trigger verification.
                            viewModel.verifyPassword(
                                AuthHandler.shared().inputMobile,
                                AuthHandler.shared().dialCode,
                                password.text
                            )
                        }
                    }
                )

                // The error text is drawn only while the view model's message is non-empty, so an
                // empty string hides it.
                if (passwordError.length > 0) {
                    Text(
                        text = passwordError,
                        Modifier.padding(top = SeldaroDesignSystem.spacing.sm),
                        color = MaterialTheme.colorScheme.error
                    )
                }

                // This matches the spacer above the button, placing the error text between two
                // equal-fraction gaps.
                Spacer(modifier = Modifier.fillMaxHeight(0.3f))

                // Bottom arrangement pushes the OTP prompt to the foot of the remaining space,
                // kept clear by the minTouch padding.
                Column(
                    modifier = Modifier.fillMaxSize()
                        .padding(bottom = SeldaroDesignSystem.spacing.minTouch),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // Places the prompt and the clickable link side by side on one centred line.
                    Row(
                        Modifier.fillMaxWidth()
                            .padding(top = SeldaroDesignSystem.spacing.xxxl),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = AppLocalization().localization().accountAuthentication.dontRememberPin,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )

                        // Only this second text is clickable, and it is coloured with the primary
                        // colour to mark it as the action.
                        Text(
                            text = AppLocalization().localization().accountAuthentication.loginWithOtp,
                            color = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.clickable {
                                // Requests a code using the stored mobile number and dial code,
                                // whatever has been typed into the PIN field.
                                viewModel.sendOTP(
                                    AuthHandler.shared().inputMobile,
                                    AuthHandler.shared().dialCode
                                )
                            }
                        )
                    }
                }

            }

        }

    }

}
