/*
 * Renders a one-character numeric box for a one-time code, keeps its text in local state and
 * reports every edit to the caller through onChanged. The caller supplies the FocusRequester, so
 * it can move focus between several such boxes, and gaining focus opens the soft keyboard.
 */
package com.seldaro.ui.component.input

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun OTPTextField(
    focusRequester: FocusRequester,
    onChanged: (TextFieldValue) -> Unit
) {
    // State lives inside the composable, so a caller cannot set or clear it; it survives
    // recomposition but is lost when the box leaves composition.
    var otpValue by remember {
        mutableStateOf(TextFieldValue(""))
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    OutlinedTextField(
        value = otpValue,
        onValueChange = { newValue ->
            // Each field holds at most one character; longer input is ignored
            otpValue = if (newValue.text.length <= 1) {
                newValue
            } else {
                // Typing 7 into a box holding 3 gives 37, length 2, so 3 is kept and onChanged
                // still receives 3.
                otpValue
            }
            onChanged(otpValue)
        },
        modifier = Modifier
            .width(SeldaroDesignSystem.spacing.minTouch)
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // The controller can be null, and then focus does not open the keyboard.
                    keyboardController?.show()
                }
            },
        textStyle = MaterialTheme.typography.titleMedium.copy(
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        ),
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
        singleLine = true,
        maxLines = 1
    )
}
