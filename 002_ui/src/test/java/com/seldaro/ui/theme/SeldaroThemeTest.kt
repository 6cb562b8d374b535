/*
 * Checks that the theme's mode switch, saved mode and design tokens reach composed content. Each
 * test reads theme values into local variables from inside setContent, then asserts them in
 * runOnIdle after recomposition.
 */
package com.seldaro.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import com.seldaro.storage.store.UserDefaults
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class SeldaroThemeTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        // The mode, the seed and the saved preference are global, so each test removes the saved
        // mode and resets the theme for the next one.
        UserDefaults.shared().remove("theme_mode")
        SeldaroTheme.reset()
    }

    @Test
    fun modeSwitchChangesMaterialColours() {
        var background = Color.Unspecified
        rule.setContent { SeldaroTheme { background = MaterialTheme.colorScheme.background } }
        // The mode changes after composition, and runOnIdle waits for the recomposition that
        // updates background.
        SeldaroTheme.setMode(SeldaroThemeMode.LIGHT)
        rule.runOnIdle { assertEquals(lightColors().background, background) }
        SeldaroTheme.setMode(SeldaroThemeMode.DARK)
        rule.runOnIdle { assertEquals(darkColors().background, background) }
        SeldaroTheme.setMode(SeldaroThemeMode.BLACK)
        // BLACK gives a pure black background instead of the dark scheme's.
        rule.runOnIdle { assertEquals(Color.Black, background) }
    }

    @Test
    fun savedModeIsRestoredAtStart() {
        // The value is stored before composition, so the saved dark mode must be read when the
        // theme first composes.
        UserDefaults.shared().store("theme_mode", "dark")
        var isDark = false
        rule.setContent { SeldaroThemeWithPreferences { isDark = SeldaroDesignSystem.colors.isDark } }
        rule.runOnIdle { assertEquals(true, isDark) }
    }

    @Test
    fun tokenLocalsAndSeedAreProvided() {
        val seed = Color(0xFF117A65)
        SeldaroTheme.setSeedColor(seed)
        var seen: List<Any> = emptyList()
        rule.setContent {
            SeldaroTheme {
                seen = listOf(
                    SeldaroDesignSystem.spacing.lg, SeldaroDesignSystem.shapes.glass, SeldaroDesignSystem.blur.glass,
                    SeldaroDesignSystem.icons.md, MaterialTheme.colorScheme.primary,
                )
            }
        }
        // The seed set before composition must come through unchanged as the primary colour.
        rule.runOnIdle { assertEquals(listOf(16.dp, RoundedCornerShape(24.dp), 16.dp, 24.dp, seed), seen) }
    }
}
