/*
 * Types into and clears each input composable, then checks both the value handed back to the
 * caller and the text the field shows. Fields are addressed by index among nodes that accept text,
 * in the order the Column lays them out. Adding or reordering an editable field in a test
 * therefore shifts the indices used for it.
 */
package com.seldaro.ui.component.input

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import com.seldaro.core.feature.currency.model.Currency
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class InputFieldsTest {
    @get:Rule
    val rule = createComposeRule()

    private fun field(index: Int): SemanticsNodeInteraction = rule.onAllNodes(hasSetTextAction())[index]

    @Test
    fun priceTaxAndQuantityFieldsParseTypedTextAndCanBeCleared() {
        // Values live in Compose state, so each callback's write recomposes its field with the
        // value it reported.
        var price by mutableStateOf(0.0)
        var tax by mutableStateOf(5.0)
        var quantity by mutableStateOf(0L)
        rule.setContent {
            Column {
                PriceInputField(placeholder = "Price", currency = Currency("INR", "₹"), value = price) { price = it }
                TaxInputField(placeholder = "Tax", value = tax) { tax = it }
                quantityInputField(placeholder = "Qty", value = quantity) { quantity = it }
            }
        }
        // A trailing dot stays on screen while the value already parses to 12.0.
        field(0).performTextInput("12.")
        rule.runOnIdle { assertEquals(12.0, price, 0.0) }
        // The currency symbol is one of the node's texts and comes before the typed text.
        field(0).assertTextEquals("₹", "12.")
        // A non-numeric character is refused, so both text and value stay as they were.
        field(0).performTextInput("x")
        field(0).assertTextEquals("₹", "12.")
        field(0).performTextClearance()
        rule.runOnIdle { assertEquals(0.0, price, 0.0) }
        // Once the field is empty its placeholder appears and the value falls back to 0.0.
        field(0).assertTextEquals("₹", "Price", "")

        // The starting 5.0 is shown with a percent sign after it.
        field(1).assertTextEquals("5.0", "%")
        field(1).performTextClearance()
        // Clearing first keeps 18.5 from being appended to 5.0.
        field(1).performTextInput("18.5")
        rule.runOnIdle { assertEquals(18.5, tax, 0.0) }

        field(2).performTextInput("7")
        // Letters are refused, so the quantity stays 7.
        field(2).performTextInput("a")
        rule.runOnIdle { assertEquals(7L, quantity) }
        field(2).assertTextEquals("7")
        field(2).performTextClearance()
        // Empty input maps to 0.
        rule.runOnIdle { assertEquals(0L, quantity) }
    }

    @Test
    fun mobileFieldPassesTheNumberAndOtpBoxHoldsOneCharacter() {
        // Plain vars are enough because these fields take no value back from the caller.
        var mobile = ""
        var otp = ""
        rule.setContent {
            Column {
                MobileTextField(
                    placeholder = "Mobile", trailingIcon = "", label = "Mobile number",
                    visualTransformation = VisualTransformation.None, errorState = mutableStateOf(false),
                    onChanged = { mobile = it.text }, onDialCodeChange = {},
                )
                OTPTextField(FocusRequester()) { otp = it.text }
            }
        }
        field(0).performTextInput("9876543210")
        field(1).performTextInput("4")
        // The box keeps a single character, so the second entry leaves it holding 4.
        field(1).performTextInput("5")
        rule.runOnIdle { assertEquals("9876543210" to "4", mobile to otp) }
        field(1).assertTextEquals("4")
    }

    @Test
    fun textInputsReportWhatIsTypedAndChecked() {
        // The first checkbox is always given false, so its click reports true.
        var checked = false
        var reason by mutableStateOf("")
        var query by mutableStateOf("")
        var custom by mutableStateOf("")
        rule.setContent {
            Column {
                CheckBoxInput("Apply offer", checked) { checked = it }
                // Disabled, so its click never reaches the callback and checked stays true.
                CheckBoxInput("Locked", false, enabled = false) { checked = false }
                SeldaroTextField(reason, { reason = it }, "Reason", "Why?")
                SeldaroSearchBar(query, { query = it })
                CustomTextField(custom, "Name", "", "Full name", KeyboardType.Text, VisualTransformation.None) { custom = it.text }
                // The coordinates are shown joined by a comma.
                LocationInput(18.5, 73.8) { _, _ -> }
            }
        }
        rule.onNodeWithText("Apply offer").performClick()
        rule.onNodeWithText("Locked").performClick()
        rule.onNodeWithText("Reason").assertExists()
        rule.onNodeWithText("18.5,73.8").assertExists()
        field(0).performTextInput("Out of stock")
        field(1).performTextInput("milk")
        // The caller passes back what was typed; the cursor stays at its end.
        field(2).performTextInput("As")
        field(2).performTextInput("ha")
        rule.runOnIdle { assertEquals(listOf(true, "Out of stock", "milk", "Asha"), listOf(checked, reason, query, custom)) }
        // Clearing reports an empty query to the caller.
        rule.onNodeWithContentDescription("Clear search").performClick()
        rule.runOnIdle { assertEquals("", query) }
    }
}
