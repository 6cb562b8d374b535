/*
 * Checks that the manual entry of PlatformScannerView in barcode mode drops blank input and hands
 * trimmed text to onManualEntry.
 */
package com.seldaro.ui.scanner

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class PlatformScannerViewTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun manualEntrySubmitsTrimmedTextAndIgnoresBlank() {
        val submitted = mutableListOf<String>()
        rule.setContent { PlatformScannerView(ScannerMode.BAR_CODE, onScanned = {}, onManualEntry = { submitted += it }) }
        rule.onNodeWithText("Enter barcode").performTextInput("   ")
        rule.onNodeWithText("Submit").performClick()
        rule.onNodeWithText("Enter barcode").performTextInput(" 4006381333931 ")
        rule.onNodeWithText("Submit").performClick()
        // Only the trimmed code is recorded: the blank submit added nothing, and trimming gives
        // the same code whether or not the field kept the earlier spaces.
        assertEquals(listOf("4006381333931"), submitted)
    }
}
