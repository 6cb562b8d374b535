/*
 * Checks two glass pieces by reading pixels from captured images. GlassSurface must blur what lies
 * behind it while leaving its own content sharp. LiquidGlassBottomBar must draw its indicator
 * under the selected tab. Positions are written in dp and turned into pixels by scale, which is
 * the image width divided by the layout width in dp.
 */
package com.seldaro.ui.liquid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.unit.dp
import com.seldaro.ui.liquid.card.LiquidGlassBottomBar
import com.seldaro.ui.liquid.card.NavItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test

class GlassSurfaceTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun frostsTheBackdropAndKeepsContentSharp() {
        rule.setContent {
            // A red half and a blue half meet at 50 dp under glass with a transparent tint and a
            // 16 dp blur. A 10 dp black square sits in the centre.
            Box(Modifier.size(100.dp)) {
                Row {
                    Box(Modifier.width(50.dp).fillMaxHeight().background(Color.Red))
                    Box(Modifier.width(50.dp).fillMaxHeight().background(Color.Blue))
                }
                GlassSurface(Modifier.size(100.dp), GlassStyle(tint = Color.Transparent, blurRadius = 16.dp)) {
                    Box(Modifier.size(10.dp).align(Alignment.Center).background(Color.Black))
                }
            }
        }
        val image = rule.onRoot().captureToImage().toAwtImage()
        // This is integer division: a 200-pixel capture gives scale 2, so 44 dp maps to pixel 88.
        val scale = image.width / 100
        // Beside the red/blue edge the backdrop is blended; the black square in the middle is not.
        assertNotEquals(0xFFFF0000.toInt(), image.getRGB(44 * scale, 80 * scale))
        // The square spans 45 to 55 dp, so its centre pixel must stay opaque black.
        assertEquals(0xFF000000.toInt(), image.getRGB(50 * scale, 50 * scale))
    }

    @Test
    fun bottomBarIndicatorSitsUnderTheSelectedTab() {
        // An empty vector makes icons that draw nothing, so an icon's centre shows only what the
        // bar paints beneath it.
        val blank = ImageVector.Builder(defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).build()
        val clear = Color.Transparent
        rule.setContent {
            Box(Modifier.width(400.dp).background(Color.Black)) {
                // Tint, outline and highlight are transparent and only the indicator is red, so
                // red at an icon's centre can come only from the indicator. Index 2 selects "C".
                LiquidGlassBottomBar(
                    listOf(NavItem("A", blank), NavItem("B", blank), NavItem("C", blank)), 2, {},
                    glassTint = clear, outline = clear, highlight = clear, indicatorColor = Color.Red,
                )
            }
        }
        val icon = rule.onNodeWithContentDescription("C").getBoundsInRoot()
        val image = rule.onRoot().captureToImage().toAwtImage()
        val scale = image.width / 400
        // Bounds are in dp. The centre of the C icon times scale gives its pixel column here and
        // its row on the next line.
        val x = ((icon.left + icon.right) / 2).value * scale
        val y = ((icon.top + icon.bottom) / 2).value * scale
        assertEquals(0xFFFF0000.toInt(), image.getRGB(x.toInt(), y.toInt()))
    }
}
