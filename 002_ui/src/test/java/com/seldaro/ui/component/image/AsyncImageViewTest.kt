/*
 * Loads a PNG from the test resources through AsyncImageView by its file URL, then captures the
 * root repeatedly until the image is drawn.
 */
package com.seldaro.ui.component.image

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.unit.dp
import org.junit.Rule
import org.junit.Test

class AsyncImageViewTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsTheImageAtItsUrl() {
        // getResource finds the file on the test classpath, and the !! fails the test at once if
        // it is absent.
        val url = javaClass.getResource("/img_alert_top_bar.png")!!.toURI().toString()
        rule.setContent { AsyncImageView(url, Modifier.size(24.dp)) }
        // The placeholder PNG is a white pill with a word, so its left end turns white once the image has loaded.
        rule.waitUntil(10_000) {
            val image = rule.onRoot().captureToImage().toAwtImage()
            // x = 1 at mid-height samples the pill's left end, and 0xFFFFFFFF as an int is opaque
            // white in ARGB.
            image.getRGB(1, image.height / 2) == 0xFFFFFFFF.toInt()
        }
    }
}
