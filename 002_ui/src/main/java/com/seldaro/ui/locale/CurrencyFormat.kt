package com.seldaro.ui.locale

import androidx.compose.runtime.Immutable

/**
 * Active currency display preferences for the current UI scope.
 */
@Immutable
data class CurrencyFormat(
    val code: String = "",
    val symbol: String? = null
) {
    /**
     * " eur " yields "EUR"; a blank code leaves the format unresolved.
     */
    val isoCode: String get() = code.trim().uppercase()
    val isResolved: Boolean get() = isoCode.isNotEmpty()
}
