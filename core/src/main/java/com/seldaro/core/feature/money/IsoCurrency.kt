/*
 * Looks up currency codes in java.util.Currency and turns their fraction digits into a minor-unit
 * scale, falling back to two digits.
 */
package com.seldaro.core.feature.money

import java.util.Currency

/** ISO-4217 minor units, read from the JDK's currency table. */
object IsoCurrency {

    /** True for an ISO-4217 code such as "INR"; codes are upper case. */
    fun isKnown(code: String): Boolean = currencyOf(code) != null

    /** Minor-unit digits: INR and USD 2, JPY and KRW 0, BHD 3; 2 for unknown codes. */
    fun exponentFor(code: String): Int =
        currencyOf(code)?.defaultFractionDigits?.takeIf { it >= 0 } ?: 2

    /** 10 to the power of [exponentFor]: 100 for INR, 1 for JPY. */
    fun scaleFor(code: String): Long {
        var scale = 1L
        // Integer powers of ten: BHD's 3 digits give a scale of 1000.
        repeat(exponentFor(code)) { scale *= 10 }
        return scale
    }

    /**
     * getInstance throws for codes it does not know, including lower-case ones; runCatching turns
     * that into null.
     */
    private fun currencyOf(code: String): Currency? =
        runCatching { Currency.getInstance(code) }.getOrNull()
}
