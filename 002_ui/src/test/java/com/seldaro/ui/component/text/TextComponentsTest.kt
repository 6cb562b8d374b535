/*
 * Renders the four text components together and checks their visible strings. It also checks that
 * MultiStyleText shows its two segments as one text, and that TextLink carries the Button role and
 * runs its click lambda.
 */
package com.seldaro.ui.component.text

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class TextComponentsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun textsShowTheirStringsAndTheLinkAnswersAsAButton() {
        var clicks = 0
        rule.setContent {
            Column {
                TextTitle(title = "Tax")
                MediumTitle(title = "Totals")
                MultiStyleText("Hello, ", Color.Black, "world", Color.Red)
                TextLink(title = "Terms") { clicks++ }
            }
        }
        rule.onNodeWithText("Tax").assertExists()
        rule.onNodeWithText("Totals").assertExists()
        // The node's text is the two segments joined with nothing between them, so it matches
        // "Hello, " followed by "world".
        rule.onNodeWithText("Hello, world").assertExists()
        rule.onNodeWithText("Terms")
            .assert(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
            .performClick()
        // One tap must give exactly one click.
        rule.runOnIdle { assertEquals(1, clicks) }
    }
}
