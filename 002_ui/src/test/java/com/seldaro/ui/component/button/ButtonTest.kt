package com.seldaro.ui.component.button

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ButtonTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun seldaroButtonClicksOnlyWhenEnabled() {
        var clicks = 0
        rule.setContent {
            Column {
                SeldaroButton(text = "Save", onClick = { clicks++ })
                SeldaroButton(text = "Delete", onClick = { clicks += 10 }, variant = SeldaroButtonVariant.Destructive, enabled = false)
            }
        }
        rule.onNodeWithContentDescription("Save").performClick()
        rule.onNodeWithContentDescription("Delete").assertIsNotEnabled().performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun stepperStopsIncreasingAtTheStock() {
        rule.setContent {
            var count by remember { mutableIntStateOf(0) }
            StepperButton(count, 2L, { count++ }, { count-- })
        }
        val plus = rule.onNodeWithContentDescription("increase quantity")
        plus.performClick().performClick()
        rule.onNodeWithText("2").assertExists()
        plus.assertIsNotEnabled()
        rule.onNodeWithContentDescription("decrease quantity").performClick()
        rule.onNodeWithText("1").assertExists()
        plus.assertIsEnabled()
    }
}
