/*
 * Covers two theme-driven pieces. GradientHero must paint a seed-coloured wash across its band. A
 * remembered HapticChoreographer must turn each named interaction into one SeldaroHapticEvent on
 * whatever haptics the composition provides. The seed colour is global theme state, so tearDown
 * resets SeldaroTheme after each test.
 */
package com.seldaro.ui.component.signature

import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import com.seldaro.ui.theme.LocalSeldaroHaptics
import com.seldaro.ui.theme.SeldaroHapticEvent
import com.seldaro.ui.theme.SeldaroHapticEvent.*
import com.seldaro.ui.theme.SeldaroHaptics
import com.seldaro.ui.theme.SeldaroTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class SignatureTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() = SeldaroTheme.reset()

    @Test
    fun gradientHeroWashesItsBandWithTheSeed() {
        SeldaroTheme.setSeedColor(Color.Red)
        rule.setContent {
            GradientHero(Modifier.background(Color.White).testTag("hero"), height = 100.dp) { Text("Welcome") }
        }
        rule.onNodeWithText("Welcome").assertExists()
        // The hero must keep the requested 100 dp height, and the captured image covers exactly
        // that node.
        val hero = rule.onNodeWithTag("hero").assertHeightIsEqualTo(100.dp)
        val image = hero.captureToImage().toAwtImage()
        // The sample is taken at the right edge of the first pixel row.
        val top = image.getRGB(image.width - 1, 0)
        // Red over white at the top (green and blue pulled down), plain white at the bottom.
        assertTrue(top and 0xFF00 < 0xF000 && top shr 16 and 0xFF == 0xFF)
        // The bottom-right pixel must be exactly opaque white, so the wash is gone by the bottom
        // of the band.
        assertEquals(0xFFFFFFFF.toInt(), image.getRGB(image.width - 1, image.height - 1))
    }

    @Test
    fun choreographerPerformsEachInteractionsEventOnTheProvidedHaptics() {
        val seen = mutableListOf<SeldaroHapticEvent>()
        lateinit var choreographer: HapticChoreographer
        rule.setContent {
            // The provided SeldaroHaptics is a lambda that records each event, so the test sees
            // exactly what the choreographer sends.
            CompositionLocalProvider(LocalSeldaroHaptics provides SeldaroHaptics { seen += it }) {
                // The lateinit is assigned during composition and only read inside runOnIdle,
                // after composition has run.
                choreographer = rememberHapticChoreographer()
            }
        }
        rule.runOnIdle {
            with(choreographer) {
                navLight(); selectionMedium(); toggleLight(); confirmSuccess(); warningMedium(); errorHeavy(); dragSnap()
            }
        }
        // Expected mapping, in call order: navLight to Light, selectionMedium to Selection,
        // toggleLight to Selection, confirmSuccess to Success, warningMedium to Warning,
        // errorHeavy to Error and dragSnap to Heavy.
        assertEquals(listOf(Light, Selection, Selection, Success, Warning, Error, Heavy), seen)
    }
}
