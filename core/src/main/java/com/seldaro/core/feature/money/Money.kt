/*
 * Wraps a Long count of minor units as a serializable inline value, with scaling, a sign check and
 * fixed two-digit formatting.
 */
package com.seldaro.core.feature.money

import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * An amount in minor units (paise, cents). JSON carries it as that bare number. It holds no
 * currency, so [toDouble] and [toString] read it with two minor digits, the ISO default.
 */
@Serializable
@JvmInline
value class Money(val minorUnits: Long) {

    /**
     * Plain Long multiplication: 250 times 3 gives 750, and results past the Long range wrap
     * around.
     */
    operator fun times(n: Long): Money = Money(minorUnits * n)

    /**
     * False for zero and for negative amounts.
     */
    fun isPositive(): Boolean = minorUnits > 0

    /** The major-unit value: 250 gives 2.5. */
    fun toDouble(): Double = minorUnits / 100.0

    /** The major-unit amount without trailing zeros or symbol: 12000 gives "120", 250 gives "2.5". */
    override fun toString(): String = BigDecimal.valueOf(minorUnits, 2).stripTrailingZeros().toPlainString()

    companion object {
        val ZERO = Money(0)

        fun fromSmallestUnit(amount: Long): Money = Money(amount)
    }
}
