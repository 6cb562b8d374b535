/*
 * Clicks through Nav3PilotDemo: home opens a detail for the id first and then a settings page, and
 * Back from each returns, ending on the home title.
 */
package com.seldaro.ui.navigation.nav3

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test

class Nav3PilotDemoTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun homeOpensDetailAndSettingsAndBackReturns() {
        rule.setContent { Nav3PilotDemo() }
        rule.onNodeWithText("Open detail").performClick()
        rule.onNodeWithText("Detail for id=first").assertIsDisplayed()
        // Back must return to home here, since the next click needs the Open settings button shown
        // there.
        rule.onNodeWithText("Back").performClick()
        rule.onNodeWithText("Open settings").performClick()
        rule.onNodeWithText("Settings").assertIsDisplayed()
        rule.onNodeWithText("Back").performClick()
        rule.onNodeWithText("Nav 3.0 pilot — Home").assertIsDisplayed()
    }
}
