/*
 * Tests the button family: SeldaroButton's enabled rule, the back arrow, the store download
 * buttons with a recording UriHandler, and the stepper's stock limit.
 */
package com.seldaro.ui.component.button

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.seldaro.core.app.PlatformType
import com.seldaro.ui.component.DefaultBackArrow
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
                // The disabled button adds 10, so a click that slipped through would make the
                // total 11 instead of 1.
                SeldaroButton(text = "Delete", onClick = { clicks += 10 }, variant = SeldaroButtonVariant.Destructive, enabled = false)
            }
        }
        // SeldaroButton is found by a content description equal to its text.
        rule.onNodeWithContentDescription("Save").performClick()
        rule.onNodeWithContentDescription("Delete").assertIsNotEnabled().performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun backArrowAndStoreButtonAnswerTaps() {
        var back = 0
        val opened = mutableListOf<String>()
        // Provided through LocalUriHandler, so store buttons record the URI they would open and
        // nothing leaves the test.
        val uriHandler = object : UriHandler {
            override fun openUri(uri: String) {
                opened += uri
            }
        }
        rule.setContent {
            CompositionLocalProvider(LocalUriHandler provides uriHandler) {
                Column {
                    DefaultBackArrow(onClick = { back++ })
                    DownloadAppButton(PlatformType.Android)
                    DownloadAppButton(PlatformType.Windows)
                }
            }
        }
        // The back arrow's remote art cannot load here, so the button shows its word.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Back").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Back").performClick()
        // The Android button opens exactly one link, which is the only entry expected in opened.
        rule.onNodeWithText("Google Play").performClick()
        // The Windows button has no link to open.
        rule.onNodeWithText("Download for Windows").performClick()
        assertEquals(1, back)
        assertEquals(listOf("https://playstore.example/apps/details?id=com.example.app"), opened)
    }

    @Test
    fun stepperStopsIncreasingAtTheStock() {
        rule.setContent {
            var count by remember { mutableIntStateOf(0) }
            // The count lives in composition state, and the stock limit is passed as 2L.
            StepperButton(count, 2L, { count++ }, { count-- })
        }
        val plus = rule.onNodeWithContentDescription("increase quantity")
        // Two increases reach the stock of 2, which disables increase. One decrease back to 1
        // enables it again.
        plus.performClick().performClick()
        rule.onNodeWithText("2").assertExists()
        plus.assertIsNotEnabled()
        rule.onNodeWithContentDescription("decrease quantity").performClick()
        rule.onNodeWithText("1").assertExists()
        plus.assertIsEnabled()
    }
}
