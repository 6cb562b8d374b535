/*
 * Tests DialCodeHelper's country lookup and the CountryPickerView built on it.
 * getSelectedCountryCode also stores its result in AuthHandler's shared countryCode, so tearDown
 * sets that back to null to keep later tests from starting with it.
 */
package com.seldaro.ui.component.country

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.core.country.CountryCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class CountryPickerTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        AuthHandler.shared().countryCode = null
    }

    @Test
    fun helperChoosesTheBuildCountryAndFindsCountriesByName() {
        val india = CountryCode("in", "+91", "India")
        // The build country resolves to India, and the helper writes it to AuthHandler as well.
        assertEquals(india, DialCodeHelper().getSelectedCountryCode())
        assertEquals(india, AuthHandler.shared().countryCode)
        // Search ignores case and matches part of a name: GERM finds Germany only.
        assertEquals(listOf(CountryCode("de", "+49", "Germany")), DialCodeHelper().findCountryCode("GERM"))
        val all = DialCodeHelper().getListOfCountries()
        // No two entries share a country code.
        assertEquals(all.size, all.map { it.countryCode }.toSet().size)
        assertEquals(true, all.size > 200)
    }

    @Test
    fun pickerReportsTheStartingCountryAndThePickedOne() {
        val picked = mutableListOf<String>()
        rule.setContent { CountryPickerView { picked += it.countryPhoneCode } }
        // The picker reports the starting +91 once shown and +49 once picked, in that order.
        rule.onNodeWithText("+91").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Germany")
        rule.onNodeWithText("+49").performClick()
        rule.onNodeWithText("+49").assertExists()
        rule.runOnIdle { assertEquals(listOf("+91", "+49"), picked) }
    }
}
