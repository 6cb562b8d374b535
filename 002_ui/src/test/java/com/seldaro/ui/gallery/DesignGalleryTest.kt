/*
 * Composes DesignGallery inside SeldaroTheme and checks each of the fourteen section titles.
 * onNodeWithText needs exactly one match, so a title that appears twice also fails.
 */
package com.seldaro.ui.gallery

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.seldaro.ui.theme.SeldaroTheme
import org.junit.Rule
import org.junit.Test

class DesignGalleryTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun galleryComposesAllFourteenSections() {
        rule.setContent { SeldaroTheme { DesignGallery() } }
        listOf(
            "Identity", "Colors", "Spacing", "Shapes", "Elevation", "Typography", "Card archetypes",
            "Premium components", "Haptics", "Chart palette", "Platform registry",
            "Corvale design 2.0", "Start selling", "GlassBar — frosted",
        ).forEach { rule.onNodeWithText(it).assertExists() }
    }
}
