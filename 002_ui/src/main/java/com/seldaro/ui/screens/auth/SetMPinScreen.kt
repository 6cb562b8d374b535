/*
 * Renders a screen where the user types a six-character MPIN twice and submits it through
 * AuthViewModel. Content keeps the two field values and two error flags in remembered Compose
 * state and collects the view model's setPasswordError. The Continue button hands that state to
 * onClickContinue, which checks the entries and calls setPassword with the temporary user's id. A
 * mismatch sets a local flag that shows an inline message, while errors from the view model appear
 * under the button. Back navigation calls AppNavigator.shared().goBackAuth().
 */
package com.seldaro.ui.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.feedback.SeldaroLoader
import com.seldaro.ui.component.input.CustomTextField
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.navigation.SeldaroTopBar
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

class SetMPinScreen {

    @Composable
    fun Content() {
        // The same view model instance feeds the loader, the error text and the Continue handler.
        val viewModel =
            rememberViewModel { AuthViewModel() }
        // remember keeps these values across recompositions. Each field stores the whole
        // TextFieldValue it reports through onChanged.
        val password = remember { mutableStateOf(TextFieldValue("")) }
        val retypePassword = remember { mutableStateOf(TextFieldValue("")) }
        // Both fields read this one flag, so they are highlighted together.
        val passwordErrorState = remember { mutableStateOf(false) }
        val mismatchError = remember { mutableStateOf(false) }
        // The delegate recomposes the screen whenever the view model emits a new message. An empty
        // string means there is no error to show.
        val setPasswordError by viewModel.setPasswordError.collectAsState()
        Column(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SeldaroTopBar(title = seldaroString("ui", "set_mpin"),
                onBack = {
                    AppNavigator.shared().goBackAuth()
                })
            SeldaroLoader(viewModel)
            Column(
                modifier = Modifier.fillMaxSize().padding(SeldaroDesignSystem.spacing.xxxl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CustomTextField(
                    placeholder = "******",
                    trailingIcon = "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/remote_icons%2Flock.png?alt=media&token=YOUR_TOKEN",
                    label = seldaroString("ui", "6_digit_mpin"),
                    keyboardType = KeyboardType.Phone,
                    visualTransformation = PasswordVisualTransformation(),
                    errorState = passwordErrorState.value,
                    onChanged = {
                        password.value = it
                    },
                )
                CustomTextField(
                    placeholder = "******",
                    trailingIcon = "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/remote_icons%2Flock.png?alt=media&token=YOUR_TOKEN",
                    label = seldaroString("ui", "re_enter_mpin"),
                    keyboardType = KeyboardType.Phone,
                    visualTransformation = PasswordVisualTransformation(),
                    errorState = passwordErrorState.value,
                    onChanged = {
                        retypePassword.value = it
                    },
                )
                // Only onClickContinue sets this flag, and it is cleared at the start of every
                // press.
                if (mismatchError.value) {
                    Text(
                        seldaroString("ui", "mpin_does_not_match"),
                        modifier = Modifier.padding(top = SeldaroDesignSystem.spacing.sm),
                        color = MaterialTheme.colorScheme.error
                    )
                }
                // Each spacer fills 30% of the height available to the column, which keeps the
                // button away from the fields and the screen bottom.
                Spacer(modifier = Modifier.fillMaxHeight(0.3F))
                SeldaroButton(text = seldaroString("ui", "continue"), onClick = {
                    onClickContinue(viewModel, mismatchError, password, retypePassword)
                })
                if (setPasswordError.isNotEmpty()) {
                    Text(
                        text = setPasswordError,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = SeldaroDesignSystem.spacing.sm)
                    )
                }
                Spacer(modifier = Modifier.fillMaxHeight(0.3F))
            }
        }
    }

    // Submits the PIN only when both entries have six characters and match.
    private fun onClickContinue(
        viewModel: AuthViewModel,
        mismatchError: MutableState<Boolean>,
        password: MutableState<TextFieldValue>,
        retypePassword: MutableState<TextFieldValue>
    ) {
        // Clearing the flag first hides an old mismatch message before the entries are checked
        // again.
        mismatchError.value = false
        // Trimming removes surrounding whitespace, so "123456 " becomes "123456" and counts as six
        // characters.
        val pin = password.value.text.trim()
        val retypePin = retypePassword.value.text.trim()
        // If either entry is not six characters long or there is no temporary user id, the method
        // does nothing and shows no error. For example, "12345" typed twice does nothing.
        if ((pin.length == 6) && (retypePin.length == 6) && viewModel.tempAuthUser.value.id.isNotEmpty()) {
            // For example, "123456" and "123465" set the mismatch flag and return without calling
            // setPassword.
            if (pin != retypePin) {
                mismatchError.value = true
                return
            }
            // The trimmed PIN is the one submitted.
            viewModel.setPassword(viewModel.tempAuthUser.value.id, pin)
        }
    }
}
