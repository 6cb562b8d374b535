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
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.unit.dp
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
        val scale = image.width / 100
        // Beside the red/blue edge the backdrop is blended; the black square in the middle is not.
        assertNotEquals(0xFFFF0000.toInt(), image.getRGB(44 * scale, 80 * scale))
        assertEquals(0xFF000000.toInt(), image.getRGB(50 * scale, 50 * scale))
    }
}
