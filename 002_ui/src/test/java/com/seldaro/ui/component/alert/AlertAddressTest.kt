/*
 * Covers the alert view and dialogue driven by AlertHandler and AlertViewModel, plus the address
 * card and row. The main dispatcher is replaced with Unconfined before each test and restored
 * after it. Anything dispatched to Main therefore runs at once during these composable tests.
 */
package com.seldaro.ui.component.alert

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.seldaro.commerce.feature.alert.handler.AlertHandler
import com.seldaro.commerce.feature.alert.viewModel.AlertViewModel
import com.seldaro.core.feature.address.model.Address
import com.seldaro.ui.component.address.AddressCard
import com.seldaro.ui.component.address.AddressRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class AlertAddressTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() = Dispatchers.setMain(Dispatchers.Unconfined)

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun alertViewShowsTheAppAlertUntilDone() {
        // AlertView is composed first with nothing shown. The handler's later showAlert must
        // appear without any further setContent.
        rule.setContent { AlertView() }
        rule.onNodeWithText("Saved").assertDoesNotExist()
        AlertHandler.shared().showAlert("Saved", "Your address was saved")
        rule.onNodeWithText("Your address was saved").assertExists()
        // showAlert raises neither a success nor a confirmation, so it shows as an error without Cancel.
        rule.onNodeWithContentDescription("Error").assertExists()
        rule.onNodeWithText("Cancel").assertDoesNotExist()
        // Done closes the alert, and its title disappears.
        rule.onNodeWithText("Done").performClick()
        rule.onNodeWithText("Saved").assertDoesNotExist()
    }

    @Test
    fun alertDialogueContentIsReadableOnItsSurface() {
        // A fresh AlertViewModel shows nothing until showAlert is called after composition.
        val viewModel = AlertViewModel()
        var content = Color.Unspecified
        var expected = Color.Unspecified
        rule.setContent {
            // expected and content are written during composition and compared once the body
            // exists. Equal values mean the dialogue sets its content colour to onSurface.
            expected = MaterialTheme.colorScheme.onSurface
            AlertDialogue(viewModel) {
                content = LocalContentColor.current
                Text("Body")
            }
        }
        viewModel.showAlert()
        rule.onNodeWithText("Body").assertExists()
        assertEquals(expected, content)
    }

    @Test
    fun addressCardShowsItsLinesAndReportsTheAddress() {
        // zipCode is a number and isPrimary is an Int flag; 1 produces the Primary label.
        val address = Address(
            id = "a1", flatNumber = "12B", house = "Rose Villa", landMark = "Near Park",
            city = "Pune", state = "MH", zipCode = 411001, isPrimary = 1,
        )
        var tapped: Address? = null
        var rowTaps = 0
        rule.setContent {
            Column {
                AddressCard(address, { tapped = it })
                AddressRow { rowTaps++ }
            }
        }
        // The card joins flat and house with a comma. It writes city, state and zip as "city,
        // state - zip".
        rule.onNodeWithText("12B, Rose Villa").assertExists()
        rule.onNodeWithText("Near Park").assertExists()
        rule.onNodeWithText("Primary").assertExists()
        // Tapping any line of the card reports the whole address, while the row reports only a
        // tap.
        rule.onNodeWithText("Pune, MH - 411001").performClick()
        rule.onNodeWithText("Addresses").performClick()
        assertEquals(address, tapped)
        assertEquals(1, rowTaps)
    }
}
