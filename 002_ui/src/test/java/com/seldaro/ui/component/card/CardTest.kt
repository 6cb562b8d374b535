/*
 * Renders each card and section header variant in one column, clicks each one by its visible text
 * and checks which callbacks fired. All callbacks append to one shared list, so a single assertion
 * covers both which callbacks ran and the order they ran in.
 */
package com.seldaro.ui.component.card

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class CardTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun cardsAnswerTheirClicksAndActions() {
        val clicks = mutableListOf<String>()
        rule.setContent {
            Column {
                SeldaroElevatedCard(onClick = { clicks += "elevated" }) { Text("Elevated") }
                SeldaroFilledCard(onClick = { clicks += "filled" }) { Text("Filled") }
                // Disabled, so clicking it later must add nothing to the list.
                SeldaroOutlinedCardCompat(onClick = { clicks += "outlined" }, enabled = false) { Text("Outlined") }
                FeatureCard(title = "Orders", description = "Track them", tags = listOf("New"), onClick = { clicks += "feature" })
                InfoCard(icon = Icons.Default.Home, title = "Info", onViewAll = { clicks += "all" }) { Text("Body") }
                SectionHeader(title = "Recent", action = "See", onAction = { clicks += "see" })
                // No onAction is given, so the action label is not drawn, which the
                // assertDoesNotExist below checks.
                SectionHeader(title = "Quiet", action = "Hidden")
            }
        }
        listOf("Elevated", "Filled", "Outlined", "Track them", "View all", "See").forEach { rule.onNodeWithText(it).performClick() }
        rule.onNodeWithText("New").assertExists()
        rule.onNodeWithText("Hidden").assertDoesNotExist()
        // "outlined" is missing because that card is disabled. The rest follow the click order
        // above, and the quiet header adds nothing.
        assertEquals(listOf("elevated", "filled", "feature", "all", "see"), clicks)
    }
}
