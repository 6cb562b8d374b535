/*
 * Unit-tests the calendar's pure helpers with no composition. It covers range clamping and
 * membership with inclusive or missing bounds, picked-date formatting, and conversion between
 * 24-hour and 12-hour clocks.
 */
package com.seldaro.ui.component.calendar

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DateHelpersTest {
    private val min = LocalDate(2026, 1, 10)
    private val max = LocalDate(2026, 1, 20)

    @Test
    fun clampAndRangeHonourInclusiveAndOpenBounds() {
        assertEquals(min, clampToRange(LocalDate(2026, 1, 1), min, max))
        assertEquals(max, clampToRange(LocalDate(2026, 2, 1), min, max))
        assertEquals(LocalDate(2026, 1, 15), clampToRange(LocalDate(2026, 1, 15), min, max))
        // A null minimum means no lower bound, so 1990 passes through unchanged.
        assertEquals(LocalDate(1990, 1, 1), clampToRange(LocalDate(1990, 1, 1), null, max))
        assertTrue(isInRange(min, min, max) && isInRange(max, min, max) && isInRange(LocalDate(3000, 1, 1), min, null))
        assertFalse(isInRange(LocalDate(2026, 1, 21), min, max))
        assertEquals("Thu, 15 Jan 2026", formatPickedDate(LocalDate(2026, 1, 15)))
    }

    @Test
    fun twelveAndTwentyFourHourClocksRoundTrip() {
        // Hours 0 and 12 both read as 12, while 15 becomes 3 and 23 becomes 11.
        assertEquals(listOf(12, 1, 12, 3, 11), listOf(0, 1, 12, 15, 23).map(::to12Hour))
        assertEquals(0, toHourOfDay(12, isPm = false))
        assertEquals(12, toHourOfDay(12, isPm = true))
        assertEquals(15, toHourOfDay(3, isPm = true))
        assertEquals(3, toHourOfDay(3, isPm = false))
        // For every hour of the day, converting to 12-hour and back, with isPm set from h >= 12,
        // returns the same hour.
        for (h in 0..23) assertEquals(h, toHourOfDay(to12Hour(h), h >= 12))
    }
}
