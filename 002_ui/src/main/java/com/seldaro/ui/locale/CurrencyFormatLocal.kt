/*
 * Supplies a CurrencyFormat to descendant composables through a static composition local, whose
 * default has an empty code and so is unresolved.
 */
@file:JvmName("CurrencyFormatKt")

package com.seldaro.ui.locale

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

/** Composition-local access to the host-provided currency display scope. */
val LocalCurrencyFormat: ProvidableCompositionLocal<CurrencyFormat> = staticCompositionLocalOf { CurrencyFormat() }

/**
 * Provide business currency rendering preferences for all descendants.
 */
@Composable
fun ProvideCurrencyFormat(
    code: String,
    symbol: String? = null,
    content: @Composable () -> Unit
) {
    // Keyed on code and symbol, so the same instance is reused across recompositions until either
    // one changes.
    val currencyFormat = remember(code, symbol) {
        CurrencyFormat(code = code, symbol = symbol)
    }
    // Because the local is static, a new value recomposes the whole provided content, not just the
    // composables that read it.
    CompositionLocalProvider(
        LocalCurrencyFormat provides currencyFormat,
        content = content
    )
}
