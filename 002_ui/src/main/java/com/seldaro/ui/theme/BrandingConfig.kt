package com.seldaro.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp

/**
 * Brand configuration for customer apps.
 *
 * [apply] pushes only the seed color to [SeldaroTheme].
 */
class BrandingConfig {
    var seedColor: Color = Color(0xFF6750A4)
    var primaryColor: Color? = null

    /** Token-level font family override. */
    var fontFamily: FontFamily? = null
    var cornerRadius: Dp = 12.dp
    var appName: String = "Seldaro"
    var logoLight: String? = null
    var logoDark: String? = null

    /**
     * Only seedColor reaches SeldaroTheme; the other fields are not applied here.
     */
    internal fun apply() {
        SeldaroTheme.setSeedColor(seedColor)
    }

    companion object {
        /**
         * This is one shared mutable instance, so changing its fields affects every user of
         * Default.
         */
        val Default: BrandingConfig = BrandingConfig()
    }
}
