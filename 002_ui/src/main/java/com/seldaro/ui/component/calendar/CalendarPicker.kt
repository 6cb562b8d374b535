/*
 * Wraps SeldaroMonthCalendar for callers that hold a plain integer day, month and year, converting
 * values in both directions, with weeks starting on Monday.
 */
package com.seldaro.ui.component.calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.YearMonth

@Composable
fun CalendarPicker(
    selectedDay: Int,
    currentMonth: Int,
    currentYear: Int,
    onDateSelected: (Int) -> Unit,
    onMonthChanged: (month: Int, year: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val yearMonth = YearMonth(currentYear, currentMonth)
    // A day outside the month, such as 31 in a 30-day month or 0, leaves nothing selected.
    val selectedDate = if (selectedDay in 1..yearMonth.numberOfDays) {
        LocalDate(currentYear, currentMonth, selectedDay)
    } else null

    SeldaroMonthCalendar(
        month = yearMonth,
        onMonthChange = { ym -> onMonthChanged(ym.month.ordinal + 1, ym.year) },
        selected = selectedDate,
        onSelect = { date -> onDateSelected(date.day) },
        weekStartsOn = DayOfWeek.MONDAY,
        modifier = modifier,
    )
}
