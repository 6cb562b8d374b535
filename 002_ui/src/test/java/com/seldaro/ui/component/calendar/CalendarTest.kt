/*
 * Drives the calendar widgets through their semantics. It covers the month grid's week start,
 * disabled days and month paging, and the compact picker. It also covers the date-time and time
 * dialogs with range clamping, 12-hour entry and confirm, and the week strip with a day's event
 * list. Day cells are found by content descriptions in the form day, month name, year. Dialog
 * controls are found by CommonTestTags, and results are read from callback locals.
 */
package com.seldaro.ui.component.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.seldaro.ui.component.CommonTestTags
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class CalendarTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Gives the left edge of a day cell in root coordinates, used to compare which column a day
     * sits in.
     */
    private fun left(description: String) =
        rule.onNodeWithContentDescription(description).fetchSemanticsNode().boundsInRoot.left

    @Test
    fun monthCalendarStartsTheWeekWhereAskedAndSkipsDisabledDays() {
        // Kept in snapshot state, so changing it recomposes the grid with the other week start.
        var weekStart by mutableStateOf(DayOfWeek.MONDAY)
        var selected: LocalDate? = null
        var shown: YearMonth? = null
        rule.setContent {
            // dayEnabled allows even days only, so 3 February is disabled and 4 February can be
            // picked.
            SeldaroMonthCalendar(
                month = YearMonth(2026, 2),
                onMonthChange = { shown = it },
                onSelect = { selected = it },
                weekStartsOn = weekStart,
                dayEnabled = { it.day % 2 == 0 },
            )
        }
        // 1 February 2026 is a Sunday: last column on a Monday start, first on a Sunday start.
        assertTrue(left("2 February 2026") < left("1 February 2026"))
        weekStart = DayOfWeek.SUNDAY
        // waitForIdle lets the grid recompose before positions are read again.
        rule.waitForIdle()
        assertTrue(left("2 February 2026") > left("1 February 2026"))

        rule.onNodeWithContentDescription("3 February 2026").assertIsNotEnabled().performClick()
        assertEquals(null, selected)
        rule.onNodeWithContentDescription("4 February 2026").performClick()
        assertEquals(LocalDate(2026, 2, 4), selected)
        // onMonthChange reports the month being moved to, March, without the test changing month
        // itself.
        rule.onNodeWithContentDescription("Next month").performClick()
        assertEquals(YearMonth(2026, 3), shown)
    }

    @Test
    fun calendarPickerReportsDayAndMonth() {
        var day = 0
        var month = 0 to 0
        rule.setContent {
            // The picker shows February 2026. The day callback gets the day of month, and the
            // month callback gets month then year.
            CalendarPicker(0, 2, 2026, { day = it }, { m, y -> month = m to y })
        }
        rule.onNodeWithContentDescription("14 February 2026").performClick()
        rule.onNodeWithContentDescription("Previous month").performClick()
        assertEquals(14, day)
        // Going to the previous month from February 2026 reports January of the same year.
        assertEquals(1 to 2026, month)
    }

    @Test
    fun dateTimePickerConfirmsWithinTheRange() {
        var picked: LocalDateTime? = null
        rule.setContent {
            // The range is 10 to 20 January inclusive, and the initial date, 1 January at 09:30,
            // lies before it.
            SeldaroDateTimePickerDialog(
                onDismiss = {},
                onPick = { picked = it },
                initial = LocalDateTime(2026, 1, 1, 9, 30),
                minDate = LocalDate(2026, 1, 10),
                maxDate = LocalDate(2026, 1, 20),
            )
        }
        // The initial date lies before the range, so it is clamped; a date-only pick is at noon.
        rule.onNodeWithTag(CommonTestTags.DATE_PICKER_CONFIRM).performClick()
        assertEquals(LocalDateTime(2026, 1, 10, 12, 0), picked)
        // Days outside the range are disabled. 21 January, one past the end, is not taken either,
        // so confirming still gives 10 January.
        rule.onNodeWithContentDescription("5 January 2026").assertIsNotEnabled().performClick()
        rule.onNodeWithContentDescription("21 January 2026").performClick()
        rule.onNodeWithTag(CommonTestTags.DATE_PICKER_CONFIRM).performClick()
        assertEquals(LocalDateTime(2026, 1, 10, 12, 0), picked)
        rule.onNodeWithContentDescription("15 January 2026").performClick()
        // The preview follows the selection and uses the same format as formatPickedDate.
        rule.onNodeWithTag(CommonTestTags.DATE_PICKER_PREVIEW).assertTextEquals("Thu, 15 Jan 2026")
        rule.onNodeWithTag(CommonTestTags.DATE_PICKER_CONFIRM).performClick()
        assertEquals(LocalDateTime(2026, 1, 15, 12, 0), picked)
    }

    @Test
    fun dateTimePickerJumpsMonthAndReadsTheTimeRow() {
        var picked: LocalDateTime? = null
        rule.setContent {
            SeldaroDateTimePickerDialog(onDismiss = {}, onPick = { picked = it }, initial = LocalDateTime(2026, 1, 5, 9, 30), showTime = true)
        }
        // The header opens the month and year view. The next-year control moves to 2027 before
        // March is chosen.
        rule.onNodeWithTag(CommonTestTags.DATE_PICKER_HEADER).performClick()
        rule.onNodeWithTag(CommonTestTags.DATE_PICKER_YEAR_NEXT).performClick()
        rule.onNodeWithContentDescription("March 2027").performClick()
        rule.onNodeWithContentDescription("10 March 2027").performClick()
        // The hour field receives 3a and still yields 3, which PM turns into 15, so the stray
        // letter is dropped.
        rule.onNodeWithTag(CommonTestTags.DATE_PICKER_HOUR).performTextReplacement("3a")
        rule.onNodeWithTag(CommonTestTags.DATE_PICKER_MINUTE).performTextReplacement("75")
        rule.onNodeWithText("PM").performClick()
        rule.onNodeWithTag(CommonTestTags.DATE_PICKER_CONFIRM).performClick()
        // Minutes past 59 are clamped on confirm.
        assertEquals(LocalDateTime(2027, 3, 10, 15, 59), picked)
    }

    @Test
    fun timePickerClampsItsStartAndReportsTheHourOfDay() {
        var picked = -1 to -1
        rule.setContent {
            // An initial hour of 25 lies outside 0 to 23 and is clamped to 23, while minute 7 is
            // kept.
            SeldaroTimePickerDialog(initialHourOfDay = 25, initialMinute = 7, onDismiss = {}, onPick = { h, m -> picked = h to m })
        }
        rule.onNodeWithTag(CommonTestTags.DATE_PICKER_CONFIRM).performClick()
        assertEquals(23 to 7, picked)
        rule.onNodeWithTag(CommonTestTags.DATE_PICKER_HOUR).performTextReplacement("12")
        // 12 with AM is midnight, so the reported hour of day is 0.
        rule.onNodeWithText("AM").performClick()
        rule.onNodeWithTag(CommonTestTags.DATE_PICKER_CONFIRM).performClick()
        assertEquals(0 to 7, picked)
    }

    @Test
    fun weekStripAndDayDetailAnswerTaps() {
        var selected: LocalDate? = null
        var opened = 0
        // Events are held in snapshot state, so the day detail recomposes when the list is
        // replaced.
        var events by mutableStateOf(emptyList<CalendarEvent>())
        rule.setContent {
            Column {
                // The strip gets 2 to 8 February, and tapping the day number 7 reports 7 February.
                SeldaroWeekStrip(week = (2..8).map { LocalDate(2026, 2, it) }, onSelect = { selected = it })
                SeldaroCalendarDayDetail(LocalDate(2026, 2, 5), events)
            }
        }
        rule.onNodeWithText("7").performClick()
        assertEquals(LocalDate(2026, 2, 7), selected)
        rule.onNodeWithTag(CommonTestTags.EMPTY_STATE_TITLE).assertTextEquals("No events")
        // An event's trailing lambda is its tap handler. One tap counts one open, and the
        // empty-state title is gone.
        events = listOf(CalendarEvent("Standup", "10:00", Color.Red) { opened++ })
        rule.onNodeWithText("Standup").performClick()
        rule.onNodeWithTag(CommonTestTags.EMPTY_STATE_TITLE).assertDoesNotExist()
        assertEquals(1, opened)
    }
}
