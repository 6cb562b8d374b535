/*
 * Shows a sign-up form that collects a name and registers it together with the phone number
 * already held by the AuthViewModel. Content draws a header with a back arrow, a single name
 * field, inline errors, a Continue button and terms text at the bottom. Typed text moves from the
 * field into saveable local state. The button checks it locally and, only if it passes, hands it
 * to onClickRegister with the view model's mobile and the dial code from AuthHandler. Failures
 * reported by the view model through registerError appear above the button.
 */
package com.seldaro.ui.screens.auth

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign

import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.core.navigation.AppCommonRoute
import com.seldaro.ui.component.DefaultBackArrow
import com.seldaro.ui.component.ErrorSuggestion
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.feedback.SeldaroLoader
import com.seldaro.ui.component.input.CustomTextField
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

class SignUpScreen {
    @Composable
    fun Content() {

        // The instance comes from the rememberViewModel factory lambda, and that one reference
        // feeds the loader, the registerError flow and the register call.
        val authViewModel = rememberViewModel { AuthViewModel() }

        // The mobile is read on each composition and captured by the Continue click lambda, so
        // register receives the value from the most recent composition.
        val phoneNumber = authViewModel.mobile.value

        // TextFieldValue.Saver lets the typed name survive configuration changes and state
        // restoration, unlike nameError below, which uses plain remember.
        var name by rememberSaveable(stateSaver = TextFieldValue.Saver) {
            mutableStateOf(TextFieldValue(""))
        }

        var nameError by remember { mutableStateOf(false) }
        // collectAsState subscribes to the flow, so a new error string recomposes the screen and
        // shows or hides the message below.
        val registerError by authViewModel.registerError.collectAsState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(SeldaroDesignSystem.spacing.xxxl),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Common loader for whole screen
            SeldaroLoader(authViewModel)

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With weights 0.7 and 1, the arrow box takes 0.7/1.7 (about 41%) of the row width
                // and the title box takes the remaining 59%, with the title left-aligned inside
                // it.
                Box(modifier = Modifier.weight(0.7f)) {
                    DefaultBackArrow(
                        onClick = {
                            AppNavigator.shared().goBackAuth()
                        }
                    )
                }
                Box(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Sign Up",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }

            Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.minTouch))

            Text(
                text = "Create Account",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium,
            )
            Text(
                text = "Complete your details",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.minTouch))

            // The field reports every edit through onChanged. No value is passed in here, so name
            // only mirrors what the field emits, and errorState only drives its error styling.
            CustomTextField(
                placeholder = "First Name Last Name",
                trailingIcon = "https://assets.example/remote_icons%2Fperson.png?alt=media&token=YOUR_TOKEN",
                label = "Name",
                keyboardType = KeyboardType.Text,
                visualTransformation = VisualTransformation.None,
                errorState = nameError,
                onChanged = { newName ->
                    name = newName
                }
            )

            Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.sm))
            // nameError changes only when Continue is pressed, so this message stays visible while
            // the user types until the next press.
            if (nameError) {
                ErrorSuggestion(errorMessage = "Please enter valid name.")
            }

            // An empty string means no error, so nothing is drawn and no extra spacing is added.
            if (registerError.isNotEmpty()) {
                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xs))
                Text(
                    text = registerError,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // Validation trims and then requires at least 4 characters. "  Al " trims to "Al"
            // (length 2), which sets the error and skips registration. "Anna" (length 4) clears
            // the error and registers.
            SeldaroButton(
                text = "Continue",
                onClick = {
                    val isNameInvalid = name.text.trim().length < 4
                    nameError = isNameInvalid
                    if (!isNameInvalid) {
                        onClickRegister(authViewModel, phoneNumber, name)
                    }
                }
            )
            // fillMaxSize with Arrangement.Bottom pushes the terms text to the bottom of the space
            // left under the button.
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(bottom = SeldaroDesignSystem.spacing.minTouch),
                verticalArrangement = Arrangement.Bottom
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SeldaroDesignSystem.spacing.xxxl),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "By continuing you confirm that you agree",
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Row {
                        Text(
                            text = "with our ",
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        Text(
                            text = "Terms & Condition",
                            color = (MaterialTheme.colorScheme.primary),
                            modifier = Modifier.clickable {
                                // Only the "Terms & Condition" span is clickable, and it opens the
                                // PolicyTerms route through the shared navigator.
                                AppNavigator.shared().navigate(AppCommonRoute.PolicyTerms)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads the dial code from the shared AuthHandler at click time and trims the name again, so "
     * Anna " is sent as "Anna" even though validation worked on its own trimmed copy.
     */
    private fun onClickRegister(viewModel: AuthViewModel, mobile: String, name: TextFieldValue) {
        val dialCode = AuthHandler.shared().dialCode
        viewModel.register(mobile, dialCode, name = name.text.trim())
    }
}
