/*
 * Verifies that SeldaroBottomSheet shows its content and exposes its accessibility label as a
 * content description. It also checks that tapping the scrim, described as "Close sheet", calls
 * onDismiss.
 */
package com.seldaro.ui.component.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test

class SeldaroBottomSheetTest {
    @get:Rule
    val rule = createComposeRule()

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun opensWithContentAndScrimTapDismisses() {
        // open is snapshot state created outside composition, so the test can read it, and the
        // sheet leaves composition once onDismiss sets it to false.
        var open by mutableStateOf(true)
        rule.setContent {
            if (open) SeldaroBottomSheet(onDismiss = { open = false }, accessibilityLabel = "Filters") { Text("Sheet body") }
        }
        rule.onNodeWithText("Sheet body").assertIsDisplayed()
        rule.onNodeWithContentDescription("Filters").assertExists()
        rule.onNodeWithContentDescription("Close sheet").performClick()
        // waitForIdle lets the dismissal recompose before the state and the tree are checked.
        rule.waitForIdle()
        assertFalse(open)
        rule.onNodeWithText("Sheet body").assertDoesNotExist()
    }
}
