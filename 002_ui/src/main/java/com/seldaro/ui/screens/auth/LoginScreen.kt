/*
 * Builds a phone-number sign-in screen with Jetpack Compose. Content() gets an AuthViewModel,
 * reads the typed mobile number and any login error from its state flows, and keeps local state
 * for the chosen country, a terms toggle, number validity and an inline error flag. Each edit
 * sends the trimmed text to the view model and recomputes validity. Pressing continue either
 * raises the inline error or asks the view model to check the account with the number and the
 * chosen country's phone code.
 */
package com.seldaro.ui.screens.auth

import androidx.compose.foundation.background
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.core.app.AppConfig
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.ui.component.ErrorSuggestion
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.country.DialCodeHelper
import com.seldaro.ui.component.feedback.SeldaroLoader
import com.seldaro.ui.component.input.MobileTextField
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Holds no fields; all state lives in Content()'s composition or in the AuthViewModel it obtains.
 */
class LoginScreen {

    @Composable
    fun Content() {

        // The factory lambda builds the view model that every flow read and action call below goes
        // through.
        val authViewModel = rememberViewModel {
            AuthViewModel()
        }


        // The view model's mobile flow is the single source for the field's text and for the
        // number sent on continue.
        val mobile by authViewModel.mobile.collectAsState()
        // DialCodeHelper supplies only the first value; after that the value is replaced by
        // whatever country the trailing lambda of MobileTextField hands back.
        val selectedCountryCode = rememberSaveable { mutableStateOf(DialCodeHelper().getSelectedCountryCode()) }

        // Starts true, so the continue button is enabled on first display; clicking the terms row
        // flips it.
        val readTerms = rememberSaveable { mutableStateOf(true) }
        // Held with remember rather than rememberSaveable, so after the composition is recreated
        // it reads false until the field is edited again, even if the view model still holds a
        // number.
        val isValidMobileNumber = remember { mutableStateOf(false) }
        // Passed into MobileTextField and also read below to show the suggestion text; it is set
        // only when continue is pressed.
        val mobileErrorState = remember { mutableStateOf(false) }
        // An empty string means there is no error to show.
        val loginError by authViewModel.loginError.collectAsState()
        val scrollState = rememberScrollState()
        // The fallback keeps appName non-empty, so the logo's take(1) always yields a character.
        val appName = AppConfig.shared().appName.ifEmpty { "Seldaro" }
        // Supplies the localized strings for the welcome text, subtitle, field label and button.
        val l10n = AppLocalization().localization().accountAuthentication

        // The key is a constant, so this runs once when Content enters the composition and is not
        // rerun on recomposition.
        LaunchedEffect(true) {
            authViewModel.showAuthContainer()
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart
        ) {

            // Drawn as the first child of the Box, so the Column added after it is placed on top
            // of it.
            SeldaroLoader(viewModel = authViewModel)

            // fillMaxSize with verticalScroll lets the form scroll when it is taller than the
            // screen, such as when the keyboard is open.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = SeldaroDesignSystem.spacing.xxl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.touchPlus))

                // App Logo
                Box(
                    modifier = Modifier
                        .size(SeldaroDesignSystem.spacing.avatar)
                        .background(
                            MaterialTheme.colorScheme.primaryContainer,
                            CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // This shows the first character of the app name in upper case, so "seldaro"
                    // gives "T".
                    Text(
                        text = appName.take(1).uppercase(),
                        style = MaterialTheme.typography.headlineLarge,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                }

                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.sectionGap))

                // Welcome text
                Text(
                    text = l10n.welcomeTo + appName,
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.sm))
                Text(
                    text = l10n.signInScreenText,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.huge))

                // The validity rule counts trimmed characters, not digits: "  912345678 " trims to
                // 9 characters and passes, "12345678" has 8 and fails, and inner spaces still
                // count toward the 9..11 range.
                MobileTextField(
                    mobile = mobile,
                    placeholder = "9000000000",
                    trailingIcon = "https://assets.example/v0/b/app-assets/o/remote_icons%2Fphone.png?alt=media&token=YOUR_TOKEN",
                    label = l10n.mobile,
                    visualTransformation = VisualTransformation.None,
                    errorState = mobileErrorState,
                    onChanged = { mob: TextFieldValue ->
                        authViewModel.setmobile(mob.text.trim())
                        isValidMobileNumber.value = mob.text.trim().length in 9..11
                    }
                ) {
                    // Stores the country picked in the field so that continue sends its
                    // countryPhoneCode.
                    selectedCountryCode.value = it
                }

                // Shown only after a continue press on an invalid number, and hidden again on the
                // next press with a valid one.
                if (mobileErrorState.value) {
                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xs))
                    ErrorSuggestion("Please enter a valid mobile number")
                }

                // Displays whatever error text the view model publishes, centred below the field.
                if (loginError.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.sm))
                    Text(
                        text = loginError,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xxl))

                // Each press sets the error flag to the inverse of validity, so a valid press also
                // clears an earlier error; the button is disabled while readTerms is false.
                SeldaroButton(
                    text = l10n.continueButton,
                    enabled = readTerms.value,
                    onClick = {
                        mobileErrorState.value = !isValidMobileNumber.value
                        if (isValidMobileNumber.value) {
                            // Sends the trimmed number from the view model's flow together with
                            // the country phone code; the result callback only logs it, so any
                            // screen change has to come from the view model.
                            authViewModel.checkAccount(
                                mobile = mobile.trim(),
                                selectedCountryCode.value.countryPhoneCode
                            ) { result ->
                                SeldaroLogger.d("LoginScreen","Check account result: $result")
                            }
                        }
                    }
                )

                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.lg))

                // The spans only colour and weight the two link phrases; they carry no click
                // handling of their own.
                val annotatedText = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant)) {
                        append("By continuing you agree to our ")
                    }
                    withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium)) {
                        append("Terms of Service")
                    }
                    withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant)) {
                        append(" and ")
                    }
                    withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium)) {
                        append("Privacy Policy")
                    }
                }

                // The whole row is one click target, so tapping anywhere on the terms text toggles
                // readTerms.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Turning this off disables continue, and a second tap turns it back
                            // on.
                            readTerms.value = !readTerms.value
                        }
                        .padding(
                            vertical = SeldaroDesignSystem.spacing.sm,
                            horizontal = SeldaroDesignSystem.spacing.xs
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    // labelSmall keeps the terms line smaller than the body text above it.
                    Text(
                        text = annotatedText,
                        style = MaterialTheme.typography.labelSmall,
                        textAlign = TextAlign.Center,
                    )
                }

                // Leaves room below the terms row so it can scroll clear of the bottom edge.
                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xxxl))
            }
        }
    }
}
