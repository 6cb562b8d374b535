package com.seldaro.ui.locale

/**
 * Locale configuration:
 * - Default language code (e.g. `"en"`)
 * - Supported language codes
 * - RTL layout flag
 */
class LocaleConfig {
    /**
     * Defaults give English only and left-to-right layout until a host assigns others.
     */
    var defaultLanguage: String = "en"
    var supportedLanguages: List<String> = listOf("en")
    var enableRTL: Boolean = false
}
