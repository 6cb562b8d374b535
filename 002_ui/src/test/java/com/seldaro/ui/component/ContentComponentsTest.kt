/*
 * Exercises several content components in isolation: the chat box's send rule, the colour picker
 * and its hex parser, badge and avatar-group labels and width, a remote icon's fallback, and the
 * parallax modifier's offset. Each test drives the component through the compose rule. It then
 * checks either callback records kept in plain locals or semantics read back from the tree.
 */
package com.seldaro.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.seldaro.ui.component.animation.seldaroParallax
import com.seldaro.ui.component.avatar.AvatarGroup
import com.seldaro.ui.component.badge.SeldaroBadge
import com.seldaro.ui.component.badge.SeldaroBadgeVariant
import com.seldaro.ui.component.chat.ChatBox
import com.seldaro.ui.component.color.ColorPicker
import com.seldaro.ui.component.color.parseColor
import com.seldaro.ui.component.image.SeldaroIcon
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ContentComponentsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun chatBoxSendsOnlyTypedText() {
        val sent = mutableListOf<String>()
        var attached = 0
        rule.setContent {
            var value by remember { mutableStateOf(TextFieldValue()) }
            // The text value lives in composition state and is fed back through onValueChange, so
            // typed text reaches the send button.
            ChatBox({ sent += it }, value, { value = it }, onAttachmentClick = { attached++ })
        }
        rule.onNodeWithText("Type something").assertExists()
        // Send is tried with an empty field, then with two spaces, then with hello. Only the last
        // reaches sent, so blank input is ignored.
        rule.onNodeWithContentDescription("Send").performClick()
        rule.onNodeWithText("Type something").performTextInput("  ")
        rule.onNodeWithContentDescription("Send").performClick()
        // The field is found by its current text, because the placeholder is gone once the spaces
        // are typed.
        rule.onNodeWithText("  ").performTextReplacement("hello")
        rule.onNodeWithContentDescription("Send").performClick()
        rule.onNodeWithContentDescription("Attach").performClick()
        assertEquals(listOf("hello"), sent)
        assertEquals(1, attached)
    }

    @Test
    fun colorPickerReportsTheSwatchHex() {
        // Held in snapshot state outside setContent, so the picker recomposes when its callback
        // writes the chosen hex.
        var chosen by mutableStateOf("#6750A4")
        rule.setContent { ColorPicker(selectedColor = chosen, onColorSelected = { chosen = it }) }
        rule.onNodeWithText("Teal").assertExists()
        // The swatches are the clickable nodes, in palette order: Purple, Blue, …
        rule.onAllNodes(hasClickAction())[1].performClick()
        assertEquals("#1976D2", chosen)
        rule.onNodeWithContentDescription("Selected").assertExists()
        // parseColor reads six hex digits after a leading # as an opaque colour. It reads eight
        // digits without # as alpha first, here 80 followed by the colour. The three-digit form
        // and non-hex digits both give Color.Unspecified.
        assertEquals(Color(0xFF1976D2), parseColor("#1976D2"))
        assertEquals(Color(0x801976D2), parseColor("801976D2"))
        assertEquals(Color.Unspecified, parseColor("#FFF"))
        assertEquals(Color.Unspecified, parseColor("#GGGGGG"))
    }

    @Test
    fun badgesAndAvatarGroupShowTheirCounts() {
        rule.setContent {
            Column {
                SeldaroBadge(text = "3")
                SeldaroBadge(text = "New", variant = SeldaroBadgeVariant.Label)
                SeldaroBadge()
                // Five URLs, u0 to u4, are passed. Three are drawn, and the remaining two show as
                // +2.
                AvatarGroup(avatarUrls = List(5) { "u$it" }, avatarSize = 40.dp, modifier = Modifier.testTag("group"))
            }
        }
        // A numeric badge reads as a count of notifications. A label badge reads as its own text,
        // and a badge with no text reads as a single new notification.
        rule.onNodeWithContentDescription("3 notifications").assertExists()
        rule.onNodeWithContentDescription("New").assertExists()
        rule.onNodeWithContentDescription("New notification").assertExists()
        rule.onNodeWithText("+2").assertExists()
        // Three avatars and the count badge, each 20dp further along, take the group's width.
        rule.onNodeWithTag("group").assertWidthIsEqualTo(100.dp)
    }

    @Test
    fun remoteIconThatCannotLoadShowsThePlaceholder() {
        var placeholder = Color.Unspecified
        rule.setContent {
            // Read inside content with no MaterialTheme wrapper, so this is the default light
            // scheme's outlineVariant.
            placeholder = MaterialTheme.colorScheme.outlineVariant
            Box(Modifier.testTag("icon")) { SeldaroIcon("http://localhost:1/arrow_left.png") }
        }
        // Loading is asynchronous, so the centre pixel is polled for up to ten seconds until it
        // takes the placeholder colour.
        rule.waitUntil(10_000) {
            val image = rule.onNodeWithTag("icon").captureToImage().toPixelMap()
            image[image.width / 2, image.height / 2] == placeholder
        }
    }

    @Test
    fun parallaxShiftsByTheScrollTimesFactor() {
        // Created outside composition so the test can drive the scroll directly.
        val scroll = androidx.compose.foundation.ScrollState(0)
        rule.setContent {
            Box(Modifier.size(100.dp).verticalScroll(scroll)) {
                Box(Modifier.height(1000.dp).testTag("content")) {
                    Box(Modifier.size(10.dp).seldaroParallax(scroll, factor = 0.5f).testTag("layer"))
                }
            }
        }
        // scrollTo suspends, hence runBlocking on the idle UI thread. It moves the 1000dp content
        // by 100 pixels inside the 100dp viewport.
        rule.runOnIdle { runBlocking { scroll.scrollTo(100) } }
        rule.waitForIdle()
        val layer = rule.onNodeWithTag("layer").fetchSemanticsNode().positionInRoot.y
        val content = rule.onNodeWithTag("content").fetchSemanticsNode().positionInRoot.y
        // With factor 0.5 the layer trails the scroll by half. 100 × 0.5 = 50 pixels below its
        // place in the content, within half a pixel.
        assertEquals(50f, layer - content, 0.5f)
    }
}
