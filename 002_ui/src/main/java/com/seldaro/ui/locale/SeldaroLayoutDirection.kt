package com.seldaro.ui.locale

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

// ── RTL Language Registry ─────────────────────────────────────────────────────

private val RTL_LANGUAGES = setOf("ar", "he", "fa", "ur", "ps", "sd", "yi", "ku")

// ── Layout Direction Composable ───────────────────────────────────────────────

/**
 * Returns the [LayoutDirection] appropriate for the current language:
 * [LayoutDirection.Rtl] for RTL languages, [LayoutDirection.Ltr] otherwise.
 */
@Composable
fun rememberLayoutDirection(): LayoutDirection {
    // Recomposes whenever the current language is emitted, even if the wrapper below returns
    // early.
    val language by SeldaroStrings.currentLanguage.collectAsState()
    // Keyed on language, so the lookup reruns only when it changes. Matching is exact against the
    // bare codes: "ar-EG" or "AR" yields Ltr.
    return remember(language) {
        if (language in RTL_LANGUAGES) LayoutDirection.Rtl else LayoutDirection.Ltr
    }
}

// ── RTL Layout Wrapper ────────────────────────────────────────────────────────

/**
 * Wraps [content] in a [LocalLayoutDirection] provider that matches the current locale.
 *
 * When [LocaleConfig.enableRTL] is not enabled or the language is empty,
 * content is rendered as-is.
 */
@Composable
fun SeldaroLayoutDirection(content: @Composable () -> Unit) {
    val language by SeldaroStrings.currentLanguage.collectAsState()
    val config   = SeldaroStrings.localeConfig
    // A null config counts as disabled. Here no provider is installed, so the inherited
    // LocalLayoutDirection stays in effect.
    if (config?.enableRTL != true || language.isEmpty()) {
        content()
        return
    }
    val direction = rememberLayoutDirection()
    CompositionLocalProvider(LocalLayoutDirection provides direction) {
        content()
    }
}

// ── Helpers ───────────────────────────────────────────────────────────────────

/**
 * Returns `true` when the current language is RTL.
 */
@Composable
fun isCurrentLocaleRtl(): Boolean {
    val language by SeldaroStrings.currentLanguage.collectAsState()
    // Unlike the wrapper, this ignores enableRTL, so it can return true while layout stays Ltr.
    return language in RTL_LANGUAGES
}
