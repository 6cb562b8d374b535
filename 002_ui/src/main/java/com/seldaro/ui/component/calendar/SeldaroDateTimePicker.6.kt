package com.seldaro.ui.component.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.YearMonth

/** Pulls [date] into the inclusive range [minDate]..[maxDate]; a null bound is unbounded. */
fun clampToRange(date: LocalDate, minDate: LocalDate?, maxDate: LocalDate?): LocalDate =
    when {
        // If minDate is after maxDate, this branch runs first, so minDate wins.
        minDate != null && date < minDate -> minDate
        maxDate != null && date > maxDate -> maxDate
        else -> date
    }

/**
 * Both bounds are inclusive, and a null bound never excludes a date.
 */
fun isInRange(date: LocalDate, minDate: LocalDate?, maxDate: LocalDate?): Boolean =
    (minDate == null || date >= minDate) && (maxDate == null || date <= maxDate)

/** "Mon, 6 Jan 2026" style. */
fun formatPickedDate(date: LocalDate): String = buildString {
    append(weekdayShortName(date.dayOfWeek))
    append(", ")
    // The day is not zero-padded, so it prints as "6", not "06".
    append(date.day)
    append(' ')
    // Keeps only the first three characters of the month's display name.
    append(monthDisplayName(date.month).take(3))
    append(' ')
    append(date.year)
}

/** Converts a 0..23 hour of day to the 1..12 hour shown on a 12-hour clock. */
fun to12Hour(hourOfDay: Int): Int =
    (hourOfDay + 11) % 12 + 1

/**
 * Inverse of to12Hour for hour12 in 1..12. For example, 12 AM gives 0, 12 PM gives 12, 3 PM gives
 * 15 and 3 AM gives 3. Values outside 1..12 are not checked here, so confirmPick clamps first.
 */
fun toHourOfDay(hour12: Int, isPm: Boolean): Int = when {
    hour12 == 12 && !isPm -> 0
    hour12 == 12 && isPm -> 12
    isPm -> hour12 + 12
    else -> hour12
}

/** "Sun" style. */
fun weekdayShortName(day: DayOfWeek): String = when (day) {
    DayOfWeek.MONDAY -> "Mon"
    DayOfWeek.TUESDAY -> "Tue"
    DayOfWeek.WEDNESDAY -> "Wed"
    DayOfWeek.THURSDAY -> "Thu"
    DayOfWeek.FRIDAY -> "Fri"
    DayOfWeek.SATURDAY -> "Sat"
    DayOfWeek.SUNDAY -> "Sun"
}

/**
 * Plain accessors for the state slots of the date-time dialog, the time dialog
 * and the year/month jump panel.
 */
private fun readSelectedDate(selectedDate: MutableState<LocalDate>): LocalDate =
    selectedDate.value

private fun writeSelectedDate(selectedDate: MutableState<LocalDate>, date: LocalDate) {
    selectedDate.value = date
}

private fun readVisibleMonth(visibleMonth: MutableState<YearMonth>): YearMonth =
    visibleMonth.value

private fun writeVisibleMonth(visibleMonth: MutableState<YearMonth>, month: YearMonth) {
    visibleMonth.value = month
}

private fun readShowJump(showJump: MutableState<Boolean>): Boolean =
    showJump.value

private fun writeShowJump(showJump: MutableState<Boolean>, value: Boolean) {
    showJump.value = value
}

private fun readHourText(hourText: MutableState<String>): String =
    hourText.value

private fun writeHourText(hourText: MutableState<String>, text: String) {
    hourText.value = text
}

private fun readMinuteText(minuteText: MutableState<String>): String =
    minuteText.value

private fun writeMinuteText(minuteText: MutableState<String>, text: String) {
    minuteText.value = text
}

private fun readIsPm(isPm: MutableState<Boolean>): Boolean =
    isPm.value

private fun writeIsPm(isPm: MutableState<Boolean>, value: Boolean) {
    isPm.value = value
}

private fun readTimeHourText(hourText: MutableState<String>): String =
    hourText.value

private fun writeTimeHourText(hourText: MutableState<String>, text: String) {
    hourText.value = text
}

private fun readTimeMinuteText(minuteText: MutableState<String>): String =
    minuteText.value

private fun writeTimeMinuteText(minuteText: MutableState<String>, text: String) {
    minuteText.value = text
}

private fun readTimeIsPm(isPm: MutableState<Boolean>): Boolean =
    isPm.value

private fun writeTimeIsPm(isPm: MutableState<Boolean>, value: Boolean) {
    isPm.value = value
}

private fun readYear(year: MutableIntState): Int =
    year.intValue

private fun writeYear(year: MutableIntState, value: Int) {
    year.intValue = value
}

/**
 * Parses the time-entry fields, clamps them, and hands the picked [LocalDateTime] to
 * [onPick]. Without [showTime] the time is noon.
 */
private fun confirmPick(
    initialTime: LocalTime,
    showTime: Boolean,
    onPick: (LocalDateTime) -> Unit,
    hourText: MutableState<String>,
    minuteText: MutableState<String>,
    isPm: MutableState<Boolean>,
    selectedDate: MutableState<LocalDate>,
) {
    // Empty or non-numeric text falls back to the initial hour. A number out of range is clamped,
    // so "15" becomes 12 and "0" becomes 1.
    val hour12 = readHourText(hourText).toIntOrNull()?.coerceIn(1, 12) ?: to12Hour(initialTime.hour)
    // Same fallback for minutes: "75" becomes 59, and blank text keeps initialTime.minute.
    val minute = readMinuteText(minuteText).toIntOrNull()?.coerceIn(0, 59) ?: initialTime.minute
    val time = if (showTime) {
        LocalTime(toHourOfDay(hour12, readIsPm(isPm)), minute)
    } else {
        LocalTime(12, 0)
    }
    onPick(LocalDateTime(readSelectedDate(selectedDate), time))
}

/**
 * The date-time dialog's month calendar; only in-range dates can be picked, and the
 * header toggles the month-jump panel.
 */
@Composable
private fun DialogCalendar(
    minDate: LocalDate?,
    maxDate: LocalDate?,
    weekStartsOn: DayOfWeek,
    visibleMonth: MutableState<YearMonth>,
    selectedDate: MutableState<LocalDate>,
    showJump: MutableState<Boolean>,
) {
    val month = readVisibleMonth(visibleMonth)
    val onMonthChange = remember { { changed: YearMonth -> writeVisibleMonth(visibleMonth, changed) } }
    val date = readSelectedDate(selectedDate)
    // Clicks outside the bounds are ignored, so selectedDate only changes to an in-range date. The
    // lambda is keyed on the bounds so it uses the new limits when they change.
    val onDateClick = remember(minDate, maxDate) {
        { picked: LocalDate ->
            if (isInRange(picked, minDate, maxDate)) writeSelectedDate(selectedDate, picked)
        }
    }
    // Uses the same range test as onDateClick, so a day drawn as enabled is also a day that can be
    // picked.
    val isDateEnabled = remember(minDate, maxDate) {
        { candidate: LocalDate -> isInRange(candidate, minDate, maxDate) }
    }
    SeldaroMonthCalendar(
        month = month,
        onMonthChange = onMonthChange,
        selectedDate = date,
        onDateClick = onDateClick,
        weekStartsOn = weekStartsOn,
        headerSlot = { month, onPrev, onNext ->
            val onToggleJump = remember { { writeShowJump(showJump, !readShowJump(showJump)) } }
            MonthJumpHeader(
                month = month,
                onPrev = onPrev,
                onNext = onNext,
                onToggleJump = onToggleJump,
            )
        },
        isDateEnabled = isDateEnabled,
    )
}

/** The month-jump panel's month pick: shows the month, then closes the panel. */
private fun pickMonthAndCloseJump(
    visibleMonth: MutableState<YearMonth>,
    showJump: MutableState<Boolean>,
    month: YearMonth,
) {
    writeVisibleMonth(visibleMonth, month)
    writeShowJump(showJump, false)
}
