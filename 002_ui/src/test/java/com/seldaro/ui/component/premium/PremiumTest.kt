/*
 * Tests the premium components and the seldaroPress modifier with haptics captured instead of
 * performed. show installs, through LocalSeldaroHaptics, a SeldaroHaptics that appends each event
 * to a list, so tests can assert which events fired and in what order. The list is an instance
 * field, and JUnit creates a new instance for every test, so each test starts with it empty.
 */
package com.seldaro.ui.component.premium

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.seldaro.ui.theme.LocalSeldaroHaptics
import com.seldaro.ui.theme.SeldaroSpacing
import com.seldaro.ui.theme.SeldaroHapticEvent
import com.seldaro.ui.theme.SeldaroHapticEvent.*
import com.seldaro.ui.theme.SeldaroHaptics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class PremiumTest {
    @get:Rule
    val rule = createComposeRule()

    private val haptics = mutableListOf<SeldaroHapticEvent>()

    private fun show(body: @Composable () -> Unit) = rule.setContent {
        CompositionLocalProvider(LocalSeldaroHaptics provides SeldaroHaptics { haptics += it }, content = body)
    }

    @Test
    fun pressPerformsItsHapticBeforeTheClickAndNothingWhenDisabled() {
        val clicks = mutableListOf<String>()
        var enabled by mutableStateOf(true)
        show {
            Column {
                // The click records the haptic list as it stands at that moment, proving Success
                // was added before the callback ran.
                Box(Modifier.size(40.dp).testTag("a").seldaroPress(enabled, Success) { clicks += "a after $haptics" })
                // haptic = null: the click still fires but adds no event.
                Box(Modifier.size(40.dp).testTag("b").seldaroPress(haptic = null) { clicks += "b" })
            }
        }
        rule.onNodeWithTag("a").performClick()
        rule.onNodeWithTag("b").performClick()
        // Changing the state recomposes with the press disabled, so the next click must do
        // nothing.
        enabled = false
        rule.onNodeWithTag("a").assertIsNotEnabled().performClick()
        rule.runOnIdle { assertEquals(listOf("a after [Success]", "b"), clicks) }
        // Only a's first press produced a haptic.
        assertEquals(listOf(Success), haptics)
    }

    @Test
    fun ctaClicksWithItsHapticAndWhileLoadingShowsItsTextAndBlocksPresses() {
        var loading by mutableStateOf(false)
        var clicks = 0
        show { PremiumCTA(text = "Pay", onClick = { clicks++ }, loading = loading, loadingText = "Paying", haptic = Medium) }
        rule.onNodeWithText("Pay").performClick()
        // Loading switches the label to loadingText.
        rule.runOnIdle { loading = true }
        // The loading button is disabled, so this click adds neither a click nor a haptic.
        rule.onNodeWithText("Paying").assertIsNotEnabled().performClick()
        rule.runOnIdle { assertEquals(1, clicks) }
        assertEquals(listOf(Medium), haptics)
    }

    @Test
    fun fabCallsOnClickOrExpandsItsActionsRunsTheTappedOneAndCollapses() {
        var calls = 0
        var edits = 0
        show {
            Column {
                PremiumFAB(Icons.Default.Call, "Call", onClick = { calls++ })
                // With actions given, a tap expands them instead of calling onClick.
                PremiumFAB(Icons.Default.Add, "Add", actions = listOf(FabAction(Icons.Default.Edit, "Edit") { edits++ }))
            }
        }
        rule.onNodeWithContentDescription("Call").performClick()
        rule.onNodeWithContentDescription("Add").performClick()
        rule.onNodeWithText("Edit").assertIsDisplayed()
        // Running an action collapses the menu, so its label leaves the screen.
        rule.onNodeWithContentDescription("Edit").performClick()
        rule.onNodeWithText("Edit").assertDoesNotExist()
        rule.runOnIdle { assertEquals(1 to 1, calls to edits) }
        // Tap, expand, the per-action tick, then the action's own press.
        assertEquals(listOf(Light, Medium, Selection, Light), haptics)
    }

    @Test
    fun cardsRowsAndStatesShowTheirContentAndAnswerTaps() {
        val taps = mutableListOf<String>()
        show {
            Column {
                PremiumSkeletonRow(Modifier.testTag("skeleton"))
                PremiumHeroCard(onClick = { taps += "hero" }) { Text("Hero") }
                PremiumListRow("Orders", Icons.Default.Star, subtitle = "3 open", supporting = "Today", onClick = { taps += "row" })
                // delta 0.125 is shown rounded as ▲ 13%, and -0.08 below as ▼ 8%.
                PremiumStatCard("Sales", "1,200", delta = 0.125, sparkline = listOf(1f, 3f, 2f))
                PremiumStatCard("Returns", "4", delta = -0.08)
                PremiumEmptyState(Icons.Default.Info, "Nothing here", description = "Add one", action = { Text("Add") })
                GlassBar(position = GlassBarPosition.Floating) { Text("Bar") }
            }
        }
        rule.onNodeWithText("Hero").performClick()
        rule.onNodeWithText("Orders").performClick()
        rule.runOnIdle { assertEquals(listOf("hero", "row"), taps) }
        listOf("3 open", "Today", "▲ 13%", "▼ 8%", "Add one", "Bar").forEach { rule.onNodeWithText(it).assertExists() }
        // The empty state's title and call to action carry fixed test tags.
        rule.onNodeWithTag("common.empty.title").assertTextEquals("Nothing here")
        rule.onNodeWithTag("common.empty.cta").assertExists()
        // The skeleton row is exactly as tall as the default spacing's rowHeight.
        rule.onNodeWithTag("skeleton").assertHeightIsEqualTo(SeldaroSpacing().rowHeight)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun glassSheetShowsItsContentAndScrimTapDismisses() {
        var open by mutableStateOf(true)
        // The sheet is composed only while open, so onDismiss setting open to false removes it.
        show { if (open) GlassSheet(onDismiss = { open = false }) { Text("Glass body") } }
        rule.onNodeWithText("Glass body").assertIsDisplayed()
        rule.onNodeWithContentDescription("Close sheet").performClick()
        // Waiting for idle lets the dismiss callback and recomposition finish before open is read.
        rule.waitForIdle()
        assertTrue(!open)
    }
}
