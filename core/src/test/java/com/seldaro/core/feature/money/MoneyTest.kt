/*
 * Checks Money built from minor units, its JSON form inside ProductPrice, and IsoCurrency's
 * exponent and scale lookups.
 */
package com.seldaro.core.feature.money

import com.seldaro.core.feature.product.model.ProductPrice
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MoneyTest {

    @Test
    fun minorUnitsReadAsMajorAmounts() {
        // The expected strings assume two decimal places: 12000 reads as 120 and 250 as 2.5, with
        // trailing zeros dropped.
        assertEquals("120", Money.fromSmallestUnit(12000).toString())
        assertEquals("2.5", Money.fromSmallestUnit(250).toString())
        assertEquals("-0.05", Money.fromSmallestUnit(-5).toString())
        // 2.5 times 3 is 7.5, and a delta of 0.0 demands that exact double.
        assertEquals(7.5, (Money.fromSmallestUnit(250) * 3).toDouble(), 0.0)
        assertTrue(Money.fromSmallestUnit(1).isPositive())
        assertFalse(Money.ZERO.isPositive())
    }

    @Test
    fun jsonCarriesBareMinorUnits() {
        val price = Json.decodeFromString(ProductPrice.serializer(), """{"finalPrice":12050,"mrp":15000}""")
        assertEquals("120.5", price.finalPrice.toString())
        // Money is read from and written back to a bare number, so mrp goes out as 15000 minor
        // units.
        assertTrue(Json.encodeToString(ProductPrice.serializer(), price).contains("\"mrp\":15000"))
    }

    @Test
    fun isoExponentsAndScales() {
        assertEquals(2, IsoCurrency.exponentFor("INR"))
        assertEquals(0, IsoCurrency.exponentFor("JPY"))
        assertEquals(3, IsoCurrency.exponentFor("BHD"))
        assertEquals(100L, IsoCurrency.scaleFor("USD"))
        assertEquals(1L, IsoCurrency.scaleFor("KRW"))
        assertTrue(IsoCurrency.isKnown("EUR"))
        assertFalse(IsoCurrency.isKnown("XYZ"))
        // An unknown or empty code falls back to exponent 2 and scale 100, though isKnown still
        // says false.
        assertEquals(2, IsoCurrency.exponentFor("XYZ"))
        assertEquals(100L, IsoCurrency.scaleFor(""))
    }
}
