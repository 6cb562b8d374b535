/*
 * Holds a language code, an optional region and a right-to-left flag, along with two preset
 * locales.
 */
package com.seldaro.ui.locale

// ── Locale ────────────────────────────────────────────────────────────────────

data class SeldaroLocale(
    val language: String,
    val region: String = "",
    val isRTL: Boolean = false,
) {
    /**
     * Example: "hi" with region "IN" gives "hi-IN", and an empty region gives just "hi".
     */
    val tag: String get() = if (region.isNotEmpty()) "$language-$region" else language

    companion object {
        val ENGLISH = SeldaroLocale(language = "en", region = "IN")
        val HINDI   = SeldaroLocale(language = "hi", region = "IN")
    }
}
