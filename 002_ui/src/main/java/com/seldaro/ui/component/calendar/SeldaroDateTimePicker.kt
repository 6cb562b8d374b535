/*
 * Compose dialogs for picking a date, optionally with a time, and for picking a time alone, plus
 * plain helpers for ranges, 12/24-hour conversion and date formatting. Each public dialog keeps
 * its state in remembered MutableState slots and hands those slots down to stateless body
 * composables, which read them during composition and write them through small accessor functions.
 * Both dialogs go through PickerDialogShell, which stacks Dialog, a width-capped Surface and a
 * column of title, content and confirm/cancel buttons. On confirm, the dialog reads the current
 * state, parses and clamps the text fields, converts the 12-hour entry to an hour of day and
 * passes the result to onPick.
 */
package com.seldaro.ui.component.calendar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.seldaro.ui.component.CommonTestTags
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.button.SeldaroButtonVariant
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroIdentity
import com.seldaro.ui.theme.tokens.PrimitiveTokens
import kotlin.time.Clock
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.Month
import kotlinx.datetime.TimeZone
import kotlinx.datetime.YearMonth
import kotlinx.datetime.todayIn

/**
 * Upper bound passed to widthIn on the dialog surface, built by adding spacing tokens so it
 * follows the token scale.
 */
private val DIALOG_MAX_WIDTH = PrimitiveTokens.space160 + PrimitiveTokens.space160 + PrimitiveTokens.space80
/**
 * Fixed width shared by the hour and minute text fields so both fields line up the same way.
 */
private val TIME_FIELD_WIDTH = PrimitiveTokens.space80 + PrimitiveTokens.space8
/**
 * Serves as the default hour when no initial time is given and as the threshold for PM: any hour
 * of day at or above it starts the AM/PM toggle on PM.
 */
private const val NOON_HOUR = 12
/**
 * Upper bound for the typed hour at confirm time; the lower bound is 1, so a typed "0" becomes 1
 * and "99" becomes 12.
 */
private const val HOURS_ON_CLOCK = 12
/**
 * MAX_HOUR_OF_DAY bounds only the time dialog's initial hour, and MAX_MINUTE bounds both dialogs'
 * minute, initially and at confirm.
 */
private const val MAX_HOUR_OF_DAY = 23
private const val MAX_MINUTE = 59
/**
 * Rows times columns must equal 12, because the jump panel indexes Month.entries with row *
 * MONTH_GRID_COLUMNS + col; a larger product would index past DECEMBER and a smaller one would
 * leave months out.
 */
private const val MONTH_GRID_ROWS = 3
private const val MONTH_GRID_COLUMNS = 4

/**
 * A date — or date + time — picker **dialog** shown through [PickerDialogShell]:
 *
 * ```
 * var open by remember { mutableStateOf(false) }
 * if (open) {
 *     SeldaroDateTimePickerDialog(
 *         onDismiss = { open = false },
 *         onPick = { dateTime -> text = dateTime.toString(); open = false },
 *         showTime = true,
 *     )
 * }
 * ```
 * When [showTime] is `true`, an hour / minute / AM-PM time row is shown along with the date;
 * [onPick] fires with the chosen [LocalDateTime] on confirm. Dismissing calls [onDismiss].
 *
 * @param onDismiss invoked when the dialog is dismissed without confirming.
 * @param onPick invoked with the chosen date-time when the user confirms.
 * @param initial seeds the initially selected date (and time, when [showTime]). `null`
 *   defaults the date to [timeZone]'s "today" and the time to `12:00 PM`. The initial date
 *   is clamped into [minDate]..[maxDate].
 * @param minDate/maxDate the selectable date range.
 * @param showTime `false` (the default) renders a date-only picker; `true` adds an hour /
 *   minute / AM-PM time row, confirmed alongside the date as a full [LocalDateTime].
 * @param timeZone the time zone used to derive "today" for the initial date. Defaults to
 *   `TimeZone.UTC`.
 * @param title The dialog headline. Defaults to `"Pick a date"` when [showTime] is `false`,
 *   or `"Pick date & time"` when [showTime] is `true`.
 * @param confirmLabel/cancelLabel The two button labels. Default to `"Done"` / `"Cancel"`.
 * @param weekStartsOn The first weekday column.
 */
@Composable
fun SeldaroDateTimePickerDialog(
    onDismiss: () -> Unit,
    onPick: (LocalDateTime) -> Unit,
    initial: LocalDateTime? = null,
    minDate: LocalDate? = null,
    maxDate: LocalDate? = null,
    showTime: Boolean = false,
    timeZone: TimeZone = TimeZone.UTC,
    title: String? = null,
    confirmLabel: String = "Done",
    cancelLabel: String = "Cancel",
    weekStartsOn: DayOfWeek? = DayOfWeek.MONDAY,
) {
    // Keyed on timeZone, so "today" is recomputed only when the zone argument changes, not on
    // every recomposition.
    val today = remember(timeZone) { Clock.System.todayIn(timeZone) }
    // Remembered without keys, so it is computed once on first composition; later changes to
    // initial, minDate or maxDate do not reseed the selection. For example, an initial date of
    // 2030-01-05 with maxDate 2029-12-31 starts the selection on 2029-12-31.
    val initialDate = remember { clampToRange(initial?.date ?: today, minDate, maxDate) }
    // Not remembered, so it tracks the current initial argument; confirmPick uses it only as the
    // fallback when the typed hour or minute does not parse.
    val initialTime = initial?.time ?: LocalTime(NOON_HOUR, 0)

    // Every piece of picker state lives here, and the body and calendar only receive these slots,
    // so they share one source of truth that the confirm lambda reads.
    val selectedDate = remember { mutableStateOf(initialDate) }
    // The calendar opens on the month that holds the clamped initial date, not necessarily today's
    // month.
    val visibleMonth = remember { mutableStateOf(YearMonth(initialDate.year, initialDate.month)) }
    val showJump = remember { mutableStateOf(false) }

    // Time row state: the 12-hour text, the zero-padded minute text and the AM/PM flag.
    val hourText = remember { mutableStateOf(to12Hour(initialTime.hour).toString()) }
    // Padded to two characters, so minute 5 is shown as "05"; confirm parses it back with
    // toIntOrNull, so the padding does not affect the result.
    val minuteText = remember { mutableStateOf(initialTime.minute.toString().padStart(2, '0')) }
    // Hour 12 counts as PM and hour 0 as AM; together with to12Hour, 00:15 shows as 12 AM and
    // 12:30 as 12 PM.
    val isPm = remember { mutableStateOf(initialTime.hour >= NOON_HOUR) }

    // A caller-supplied title always wins; the two fallbacks depend only on showTime.
    val headline = title ?: if (showTime) "Pick date & time" else "Pick a date"

    // The states are read when the lambda runs, so confirming uses the latest date and time-row
    // edits rather than the values from this composition.
    val onConfirm: () -> Unit = {
        confirmPick(
            initialTime = initialTime,
            showTime = showTime,
            onPick = onPick,
            hourText = hourText,
            minuteText = minuteText,
            isPm = isPm,
            selectedDate = selectedDate,
        )
    }

    // The shell's cancel button and the Dialog's own dismiss request both call onDismiss; only the
    // confirm button runs onConfirm.
    PickerDialogShell(
        title = headline,
        confirmLabel = confirmLabel,
        cancelLabel = cancelLabel,
        onDismiss = onDismiss,
        onConfirm = onConfirm,
    ) {
        // A null weekStartsOn is mapped to Monday here, so the body and calendar always receive a
        // non-null first weekday.
        DateTimePickerDialogBody(
            showTime = showTime,
            minDate = minDate,
            maxDate = maxDate,
            weekStartsOn = weekStartsOn ?: DayOfWeek.MONDAY,
            visibleMonthState = visibleMonth,
            selectedDateState = selectedDate,
            showJumpState = showJump,
            hourTextState = hourText,
            minuteTextState = minuteText,
            isPmState = isPm,
        )
    }
}

// The time picker dialog and the shell that frames the picker dialogs.
@Composable
fun SeldaroTimePickerDialog(
    initialHourOfDay: Int,
    initialMinute: Int,
    onDismiss: () -> Unit,
    onPick: (hourOfDay: Int, minute: Int) -> Unit,
    title: String = "Pick a time",
    confirmLabel: String = "Set time",
    cancelLabel: String = "Cancel",
) {
    // Out-of-range arguments are clamped before use, so 25 becomes 23 and -3 becomes 0; the
    // clamped values seed the fields and also serve as the confirm fallback.
    val safeHour = initialHourOfDay.coerceIn(0, MAX_HOUR_OF_DAY)
    val safeMinute = initialMinute.coerceIn(0, MAX_MINUTE)
    // to12Hour maps 0 to 12, 13 to 1 and 23 to 11 through (hour + 11) % 12 + 1, so the hour field
    // never shows 0 or a value above 12.
    val hourText = remember { mutableStateOf(to12Hour(safeHour).toString()) }
    val minuteText = remember { mutableStateOf(safeMinute.toString().padStart(2, '0')) }
    val isPm = remember { mutableStateOf(safeHour >= NOON_HOUR) }

    // The confirm lambda is remembered on the clamped initial values and onPick; the state slots
    // are remembered too, so the lambda reads the latest field text each time it runs.
    PickerDialogShell(
        title = title,
        confirmLabel = confirmLabel,
        cancelLabel = cancelLabel,
        onDismiss = onDismiss,
        onConfirm = remember(safeHour, safeMinute, onPick) {
            { confirmTimePick(safeHour, safeMinute, onPick, hourText, minuteText, isPm) }
        },
        content = {
            TimePickerContent(
                hourText = hourText,
                minuteText = minuteText,
                isPm = isPm,
            )
        },
    )
}

@Composable
private fun PickerDialogShell(
    title: String,
    confirmLabel: String,
    cancelLabel: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    content: @Composable () -> Unit,
) {
    // onDismissRequest covers the platform's back action and outside taps, and these share the
    // same callback as the cancel button.
    Dialog(onDismissRequest = onDismiss) {
        PickerDialogShellSurface(
            title = title,
            content = content,
            confirmLabel = confirmLabel,
            onConfirm = onConfirm,
            cancelLabel = cancelLabel,
            onDismiss = onDismiss,
        )
    }
}

// Month and year title that toggles the jump picker, between previous and next buttons.
@Composable
private fun MonthJumpHeader(
    month: YearMonth,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onToggleJump: () -> Unit,
) {
    // SpaceBetween pushes the previous and next arrows to the edges and leaves the clickable title
    // in the middle.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onPrev and onNext come from the calendar's header slot, so month paging stays inside the
        // calendar while this row only lays out the controls.
        IconButton(onClick = onPrev, modifier = Modifier.testTag(CommonTestTags.DATE_PICKER_PREV_MONTH), content = pickerPreviousMonthIcon)
        // The whole title row is the click target, and clipping before clickable keeps the ripple
        // inside the small shape.
        Row(
            modifier = Modifier
                .clip(SeldaroDesignSystem.shapes.small)
                .clickable(onClick = onToggleJump)
                .padding(horizontal = SeldaroDesignSystem.spacing.sm, vertical = SeldaroDesignSystem.spacing.xxs)
                .testTag(CommonTestTags.DATE_PICKER_HEADER),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title is built from monthDisplayName plus the numeric year, which is the same
            // pairing the jump panel uses in its cell descriptions.
            Text(
                "${monthDisplayName(month.month)} ${month.year}",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // The drop-down arrow carries the localized choose-month-and-year description, which
            // gives the toggle a spoken label.
            Icon(
                Icons.Filled.ArrowDropDown,
                contentDescription = seldaroString("ui", "picker_choose_month_year"),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        // This button takes the same icon-slot approach as the previous-month button, using the
        // next-month arrow.
        IconButton(onClick = onNext, modifier = Modifier.testTag(CommonTestTags.DATE_PICKER_NEXT_MONTH), content = pickerNextMonthIcon)
    }
}

// Year stepper above a 3x4 grid of month cells; picking a cell reports the chosen month.
@Composable
private fun YearMonthJumpPanel(
    month: YearMonth,
    onPick: (YearMonth) -> Unit,
) {
    // The stepper year is local to the panel and starts from month.year each time the panel enters
    // composition; it is remembered without a key, so a change to month while the panel stays
    // shown does not reset it.
    val year =
        remember {
            mutableIntStateOf(month.year)
        }
    Column(
        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The stepper has no lower or upper limit, and each tap moves the year by exactly one.
            IconButton(
                onClick = { writeYear(year, readYear(year) - 1) },
                modifier = Modifier.testTag(CommonTestTags.DATE_PICKER_YEAR_PREV),
            ) {
                pickerPreviousYearIcon()
            }
            Text(
                text = readYear(year).toString(),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            IconButton(
                onClick = { writeYear(year, readYear(year) + 1) },
                modifier = Modifier.testTag(CommonTestTags.DATE_PICKER_YEAR_NEXT),
            ) {
                pickerNextYearIcon()
            }
        }
        // Month.entries runs from JANUARY to DECEMBER in order, which gives the grid its row-major
        // order.
        val months = Month.entries
        Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xxs)) {
            for (row in 0 until MONTH_GRID_ROWS) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xxs),
                    verticalAlignment = Alignment.Top,
                ) {
                    for (col in 0 until MONTH_GRID_COLUMNS) {
                        // Row-major index: row 1, column 2 gives 1 * 4 + 2 = 6, which is JULY.
                        val cellMonth = months[row * MONTH_GRID_COLUMNS + col]
                        // The highlight needs both the month and the stepper year to match the
                        // visible month, so stepping to another year clears it.
                        val isCurrent = cellMonth == month.month && readYear(year) == month.year
                        // Cell labels are the first three characters of the display name, while
                        // the accessibility description uses the full name.
                        val label = monthDisplayName(cellMonth).take(3)
                        // The background and text colours are both driven by isCurrent, which
                        // keeps the highlighted cell's contrast pair together.
                        val background =
                            if (isCurrent) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.surfaceContainerHigh
                            }
                        // weight(1f) gives the four cells of a row equal widths, and clip comes
                        // before background and clickable so both follow the shape.
                        Box(
                            modifier =
                                Modifier
                                    .weight(1f)
                                    .clip(SeldaroDesignSystem.shapes.small)
                                    .background(background)
                                    .clickable { yearMonthJumpPanelPick(onPick, cellMonth, year) }
                                    .padding(vertical = SeldaroDesignSystem.spacing.sm)
                                    .semantics { yearMonthJumpPanelSemantics(cellMonth, isCurrent, year, this) },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = label,
                                color =
                                    if (isCurrent) {
                                        MaterialTheme.colorScheme.onPrimary
                                    } else {
                                        MaterialTheme.colorScheme.onSurface
                                    },
                                style = MaterialTheme.typography.labelLarge,
                            )
                        }
                    }
                }
            }
        }
    }
}

// Time fields row: hour and minute inputs, a separator, and the AM/PM toggle.
@Composable
private fun TimeFieldsRow(
    hourText: String,
    minuteText: String,
    isPm: Boolean,
    onHourChange: (String) -> Unit,
    onMinuteChange: (String) -> Unit,
    onPmChange: (Boolean) -> Unit,
) {
    // The row holds no state itself; the values and change callbacks come from
    // DateTimePickerDialogBody or TimePickerContent, which own the filtering.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
    ) {
        // Localized strings are looked up during composition inside the row, so they follow the
        // current locale.
        val hourLabel = seldaroString("ui", "picker_hour")
        val hourRangeDescription = seldaroString("ui", "picker_hour_range")
        // Every keystroke goes to onHourChange, and the field shows whatever the owner writes
        // back, so the owner's filter decides what text appears; the Number keyboard is only an
        // input hint.
        OutlinedTextField(
            value = hourText,
            onValueChange = onHourChange,
            modifier = Modifier
                .width(TIME_FIELD_WIDTH)
                .testTag(CommonTestTags.DATE_PICKER_HOUR)
                .semantics { timeFieldsRowHourDescription(hourRangeDescription, this) },
            label = { timeFieldsRowHourLabel(hourLabel) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // The colon is plain text between the fields and plays no part in parsing.
        Text(
            text = ":",
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        val minuteLabel = seldaroString("ui", "picker_minute")
        val minuteRangeDescription = seldaroString("ui", "picker_minute_range")
        // The minute field mirrors the hour field and has its own test tag, label and range
        // description.
        OutlinedTextField(
            value = minuteText,
            onValueChange = onMinuteChange,
            modifier = Modifier
                .width(TIME_FIELD_WIDTH)
                .testTag(CommonTestTags.DATE_PICKER_MINUTE)
                .semantics { timeFieldsRowMinuteDescription(minuteRangeDescription, this) },
            label = { timeFieldsRowMinuteLabel(minuteLabel) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // The AM and PM labels share one clipped, tinted container, which makes them read as a
        // single segmented toggle.
        Row(
            modifier = Modifier
                .clip(SeldaroDesignSystem.shapes.small)
                .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                .testTag(CommonTestTags.DATE_PICKER_AMPM),
        ) {
            // Each label is paired with the isPm value it stands for, and an option counts as
            // selected when that value equals the current flag; tapping the already-selected
            // option writes the same value again.
            listOf(false to "AM", true to "PM").forEach { (value, label) ->
                val selected = isPm == value
                Text(
                    text = label,
                    modifier = Modifier
                        .clip(SeldaroDesignSystem.shapes.small)
                        .background(
                            if (selected) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                Color.Transparent
                            },
                        )
                        .clickable { onPmChange(value) }
                        .padding(
                            horizontal = SeldaroDesignSystem.spacing.sm,
                            vertical = SeldaroDesignSystem.spacing.xs,
                        )
                        .semantics { timeFieldsRowOption(label, selected, this) },
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                    color = if (selected) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                )
            }
        }
    }
}

/** Pulls [date] into the inclusive range [minDate]..[maxDate]; a null bound is unbounded. */
fun clampToRange(date: LocalDate, minDate: LocalDate?, maxDate: LocalDate?): LocalDate =
    when {
        // The minimum is checked first: with minDate 2025-03-01 and maxDate 2025-03-31, the date
        // 2025-02-10 becomes 2025-03-01 and 2025-04-02 becomes 2025-03-31.
        minDate != null && date < minDate -> minDate
        // This branch runs only when the date did not fall below minDate.
        maxDate != null && date > maxDate -> maxDate
        else -> date
    }

/**
 * Both bounds are inclusive and a null bound places no limit; DialogCalendar uses this for tap
 * handling and for enabling days.
 */
fun isInRange(date: LocalDate, minDate: LocalDate?, maxDate: LocalDate?): Boolean =
    (minDate == null || date >= minDate) && (maxDate == null || date <= maxDate)

/** "Mon, 6 Jan 2026" style. */
fun formatPickedDate(date: LocalDate): String = buildString {
    // The output is weekday short name, comma, unpadded day, first three characters of the month
    // display name, then the year, so day 6 prints as "6", not "06".
    append(weekdayShortName(date.dayOfWeek))
    append(", ")
    append(date.day)
    append(' ')
    append(monthDisplayName(date.month).take(3))
    append(' ')
    append(date.year)
}

/** Converts a 0..23 hour of day to the 1..12 hour shown on a 12-hour clock. */
fun to12Hour(hourOfDay: Int): Int =
    (hourOfDay + 11) % 12 + 1

/**
 * Expects a 1..12 hour, which both confirm paths ensure by clamping first. 12 AM gives 0, 12 PM
 * gives 12, 3 PM gives 15 and 3 AM gives 3.
 */
fun toHourOfDay(hour12: Int, isPm: Boolean): Int = when {
    hour12 == 12 && !isPm -> 0
    hour12 == 12 && isPm -> 12
    isPm -> hour12 + 12
    else -> hour12
}

/** "Sun" style. */
fun weekdayShortName(day: DayOfWeek): String = when (day) {
    // These abbreviations are fixed English strings and are not looked up through seldaroString.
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

/**
 * Writing through the MutableState makes every composable that read the slot during composition
 * recompose.
 */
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

/**
 * These do the same reads and writes as the hour, minute and AM/PM accessors above; the standalone
 * time dialog's TimePickerContent and confirmTimePick use this set.
 */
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

/**
 * MutableIntState stores the year as a primitive Int through intValue.
 */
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
    // Unparseable text such as "" falls back to the initial hour converted to 12-hour form;
    // otherwise the value is clamped, so "0" becomes 1 and "15" becomes 12.
    val hour12 = readHourText(hourText).toIntOrNull()?.coerceIn(1, HOURS_ON_CLOCK) ?: to12Hour(initialTime.hour)
    // A minute of "75" clamps to 59, while an empty field keeps initialTime.minute.
    val minute = readMinuteText(minuteText).toIntOrNull()?.coerceIn(0, MAX_MINUTE) ?: initialTime.minute
    // With showTime false the typed fields and any initial time are ignored, and the picked time
    // is always noon.
    val time = if (showTime) {
        // Example: hour text "7", minute "05" and PM give toHourOfDay(7, true) = 19, so the time
        // is 19:05.
        LocalTime(toHourOfDay(hour12, readIsPm(isPm)), minute)
    } else {
        LocalTime(NOON_HOUR, 0)
    }
    // The date is read at confirm time and is already inside the range, because it was clamped at
    // start and only in-range taps write it.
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
    // Reading the slots here subscribes this composable, so it recomposes when the month or
    // selection changes.
    val month = readVisibleMonth(visibleMonth)
    // This lambda is remembered without keys, which is enough because the visibleMonth slot it
    // writes to is itself remembered by the dialog.
    val onMonthChange = remember { { changed: YearMonth -> writeVisibleMonth(visibleMonth, changed) } }
    val date = readSelectedDate(selectedDate)
    // Keyed on the bounds so a new range takes effect; a tap on an out-of-range date is dropped
    // without feedback.
    val onDateClick = remember(minDate, maxDate) {
        { picked: LocalDate ->
            if (isInRange(picked, minDate, maxDate)) writeSelectedDate(selectedDate, picked)
        }
    }
    // The same range check feeds dayEnabled, so out-of-range days are guarded both by this flag
    // and by onDateClick.
    val isDateEnabled = remember(minDate, maxDate) {
        { candidate: LocalDate -> isInRange(candidate, minDate, maxDate) }
    }
    // The header slot replaces the calendar's header with MonthJumpHeader, and its month parameter
    // shadows the outer month inside that lambda.
    SeldaroMonthCalendar(
        month = month,
        onMonthChange = onMonthChange,
        selected = date,
        onSelect = onDateClick,
        weekStartsOn = weekStartsOn,
        header = { month, onPrev, onNext ->
            val onToggleJump = remember { { writeShowJump(showJump, !readShowJump(showJump)) } }
            MonthJumpHeader(
                month = month,
                onPrev = onPrev,
                onNext = onNext,
                onToggleJump = onToggleJump,
            )
        },
        dayEnabled = isDateEnabled,
    )
}

/** The month-jump panel's month pick: shows the month, then closes the panel. */
private fun pickMonthAndCloseJump(
    visibleMonth: MutableState<YearMonth>,
    showJump: MutableState<Boolean>,
    month: YearMonth,
) {
    // Because the month is written before the panel flag is cleared, the calendar shows the picked
    // month as soon as it returns.
    writeVisibleMonth(visibleMonth, month)
    writeShowJump(showJump, false)
}

/**
 * TimePickerContent connects the time dialog's state slots to the stateless TimeFieldsRow, reading
 * them during composition so edits recompose the row.
 */
@Composable
private fun TimePickerContent(
    hourText: MutableState<String>,
    minuteText: MutableState<String>,
    isPm: MutableState<Boolean>,
) {
    // The hour filter goes through onTimePickerHourChange while the minute filter is inline, but
    // both keep at most two digits.
    TimeFieldsRow(
        hourText = readTimeHourText(hourText),
        minuteText = readTimeMinuteText(minuteText),
        isPm = readTimeIsPm(isPm),
        onHourChange = { onTimePickerHourChange(hourText, it) },
        // Keep only digits, at most two of them.
        onMinuteChange = { writeTimeMinuteText(minuteText, it.filter(Char::isDigit).take(2)) },
        onPmChange = { writeTimeIsPm(isPm, it) },
    )
}

/**
 * PickerDialogShellContent lays out, top to bottom, the title, the caller's content and two
 * full-width buttons.
 */
@Composable
private fun PickerDialogShellContent(
    title: String,
    content: @Composable () -> Unit,
    confirmLabel: String,
    onConfirm: () -> Unit,
    cancelLabel: String,
    onDismiss: () -> Unit,
) {
    // The lg padding insets everything from the surface edge, and md spacing separates the title,
    // content and button group.
    Column(
        modifier = Modifier.padding(SeldaroDesignSystem.spacing.lg),
        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // content is the date-time body or the time fields, and it is composed between the title
        // and the buttons.
        content()
        Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xs)) {
            // Confirm only runs onConfirm and does not close the dialog; the caller's onPick has
            // to clear its own open flag, as in the usage sample.
            SeldaroButton(
                text = confirmLabel,
                onClick = onConfirm,
                modifier = Modifier.fillMaxWidth().testTag(CommonTestTags.DATE_PICKER_CONFIRM),
            )
            // Cancel shares onDismiss with the Dialog's dismiss request, which makes all three
            // exits behave the same.
            SeldaroButton(
                text = cancelLabel,
                onClick = onDismiss,
                variant = SeldaroButtonVariant.Text,
                modifier = Modifier.fillMaxWidth().testTag(CommonTestTags.DATE_PICKER_CANCEL),
            )
        }
    }
}

// The calendar picker's private helpers: the dialog surface wrapper, the year-month pick and
// semantics helpers, and the hour and minute field label and description helpers of the time row.

// ── Dialog shell ─────────────────────────────────────────────────────────────

/**
 * Dialog surface capped at [DIALOG_MAX_WIDTH] that hosts the picker's title,
 * content and confirm/cancel footer.
 */
@Composable
private fun PickerDialogShellSurface(
    title: String,
    content: @Composable () -> Unit,
    onConfirm: () -> Unit,
    confirmLabel: String,
    onDismiss: () -> Unit,
    cancelLabel: String,
) {
    // Only a maximum width is set, so narrower content lets the surface shrink while wide screens
    // stop at DIALOG_MAX_WIDTH.
    Surface(
        modifier = Modifier.widthIn(
            max = DIALOG_MAX_WIDTH,
        ),
        shape = SeldaroDesignSystem.shapes.extraLarge,
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = SeldaroDesignSystem.elevation.e4,
    ) {
        PickerDialogShellContent(
            title = title,
            content = content,
            confirmLabel = confirmLabel,
            onConfirm = onConfirm,
            cancelLabel = cancelLabel,
            onDismiss = onDismiss,
        )
    }
}

// ── Year-month jump panel ────────────────────────────────────────────────────

/**
 * Reports the picked month combined with the year currently shown in the jump panel.
 */
private fun yearMonthJumpPanelPick(onPick: (YearMonth) -> Unit, month: Month, year: MutableIntState) {
    // The stepper year is read at tap time, so stepped years count: opened on March 2025, stepped
    // forward twice, a tap on Jul gives YearMonth(2027, JULY).
    onPick(
        YearMonth(
            year = year.intValue,
            month = month
        )
    )
}

/**
 * yearMonthJumpPanelSemantics gives each month cell a full spoken name and marks only the
 * highlighted cell as selected.
 */
private fun yearMonthJumpPanelSemantics(
    month: Month,
    isCurrent: Boolean,
    year: MutableIntState,
    semantics: SemanticsPropertyReceiver
) {
    // The description uses the full month name and the stepper year, such as the name of JULY
    // followed by 2027.
    semantics.contentDescription = "${monthDisplayName(month)} ${year.intValue}"
    // Non-current cells leave selected unset instead of writing false.
    if (isCurrent) {
        semantics.selected = true
    }
}

/**
 * The localized range text becomes the field's content description, read as the field is focused.
 */
private fun timeFieldsRowHourDescription(hourRangeDescription: String, semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = hourRangeDescription
}

/**
 * timeFieldsRowHourLabel renders the localized hour label inside the OutlinedTextField label slot.
 */
@Composable
private fun timeFieldsRowHourLabel(hourLabel: String) {
    Text(
        text = hourLabel
    )
}

/**
 * The minute field gets the same treatment as the hour field, using its own range text.
 */
private fun timeFieldsRowMinuteDescription(minuteRangeDescription: String, semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = minuteRangeDescription
}

/**
 * timeFieldsRowMinuteLabel renders the localized minute label for the minute field's label slot.
 */
@Composable
private fun timeFieldsRowMinuteLabel(minuteLabel: String) {
    Text(
        text = minuteLabel
    )
}

/**
 * Each AM/PM option is announced by its label, and only the active one is marked selected.
 */
private fun timeFieldsRowOption(label: String, isActive: Boolean, semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = label
    if (isActive) {
        semantics.selected = true
    }
}

@Composable
private fun DateTimePickerDialogBody(
    showTime: Boolean,
    minDate: LocalDate?,
    maxDate: LocalDate?,
    weekStartsOn: DayOfWeek,
    visibleMonthState: MutableState<YearMonth>,
    selectedDateState: MutableState<LocalDate>,
    showJumpState: MutableState<Boolean>,
    hourTextState: MutableState<String>,
    minuteTextState: MutableState<String>,
    isPmState: MutableState<Boolean>,
) {
    // Both panels are lambdas so the branch below composes only the one that is showing; each
    // reads the shared state slots directly.
    val calendarPanel: @Composable () -> Unit = {
        DialogCalendar(
            minDate = minDate,
            maxDate = maxDate,
            weekStartsOn = weekStartsOn,
            visibleMonth = visibleMonthState,
            selectedDate = selectedDateState,
            showJump = showJumpState,
        )
    }
    // The jump panel receives the visible month for its highlight and starting year, and its pick
    // callback is remembered without keys because the slots it writes are stable.
    val jumpPanel: @Composable () -> Unit = {
        YearMonthJumpPanel(
            month = readVisibleMonth(visibleMonthState),
            onPick = remember {
                { picked: YearMonth -> pickMonthAndCloseJump(visibleMonthState, showJumpState, picked) }
            },
        )
    }

    // Under reduced motion the panels swap instantly with no transition.
    if (SeldaroIdentity.reducedMotion) {
        if (readShowJump(showJumpState)) jumpPanel() else calendarPanel()
    } else {
        val duration = SeldaroDesignSystem.motion.durationFast
        // The content lambda branches on its own showJump parameter rather than on the state, so
        // the outgoing panel keeps its content while it fades out.
        AnimatedContent(
            targetState = readShowJump(showJumpState),
            transitionSpec = remember(duration) {
                {
                    (fadeIn(animationSpec = tween(duration)) togetherWith
                        fadeOut(animationSpec = tween(duration)))
                }
            },
        ) { showJump ->
            if (showJump) jumpPanel() else calendarPanel()
        }
    }

    // The time state exists even when showTime is false, but the row is composed only when
    // showTime is true, and confirmPick ignores it otherwise.
    if (showTime) {
        val hourText = readHourText(hourTextState)
        val minuteText = readMinuteText(minuteTextState)
        val isPm = readIsPm(isPmState)
        // Digits only, at most two.
        val onHourChange: (String) -> Unit = remember {
            { input: String ->
                writeHourText(hourTextState, input.filter { it.isDigit() }.take(2))
            }
        }
        // The minute keeps digits only, at most two, so "a7b3c" becomes "73" and "123" becomes
        // "12"; the range clamp happens at confirm.
        val onMinuteChange: (String) -> Unit = remember {
            { input: String ->
                writeMinuteText(minuteTextState, input.filter { it.isDigit() }.take(2))
            }
        }
        // The toggle writes the flag as-is; the hour text stays in 12-hour form, and conversion
        // happens only in confirmPick.
        val onPmChange: (Boolean) -> Unit = remember {
            { value: Boolean ->
                writeIsPm(isPmState, value)
            }
        }
        TimeFieldsRow(
            hourText = hourText,
            minuteText = minuteText,
            isPm = isPm,
            onHourChange = onHourChange,
            onMinuteChange = onMinuteChange,
            onPmChange = onPmChange,
        )
    }

    // This preview reads the selected date during composition, so it updates on each calendar tap
    // and sits below the time row when that row is shown.
    Text(
        text = formatPickedDate(readSelectedDate(selectedDateState)),
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .testTag(CommonTestTags.DATE_PICKER_PREVIEW),
    )
}

// Falls back to the initial time when a field is empty or not a number.
private fun confirmTimePick(
    safeHour: Int,
    safeMinute: Int,
    onPick: (Int, Int) -> Unit,
    hourTextState: MutableState<String>,
    minuteTextState: MutableState<String>,
    isPmState: MutableState<Boolean>,
) {
    // This is the same parsing as confirmPick: with safeHour 18, an empty hour field and PM
    // selected, to12Hour(18) = 6 and toHourOfDay(6, true) = 18.
    val hour12 = readTimeHourText(hourTextState).toIntOrNull()?.coerceIn(1, HOURS_ON_CLOCK) ?: to12Hour(safeHour)
    val minute = readTimeMinuteText(minuteTextState).toIntOrNull()?.coerceIn(0, MAX_MINUTE) ?: safeMinute
    // Unlike confirmPick, the result is reported as separate hour-of-day and minute integers, not
    // as a LocalTime.
    onPick(toHourOfDay(hour12, readTimeIsPm(isPmState)), minute)
}

// Digits only, at most two.
private fun onTimePickerHourChange(hourTextState: MutableState<String>, input: String) {
    // "1a5" becomes "15", and a two-digit value above 12 is kept as typed until confirm clamps it
    // to 12.
    writeTimeHourText(hourTextState, input.filter { it.isDigit() }.take(2))
}

/**
 * AutoMirrored arrows flip under right-to-left layout direction. Descriptions are looked up
 * through seldaroString at composition rather than fixed text.
 */
internal val pickerPreviousMonthIcon =
    @Composable
    {
        // Each icon lambda is a ready-made IconButton content slot, which MonthJumpHeader passes
        // directly as content.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = seldaroString("ui", "picker_previous_month"),
        )
    }

/**
 * The next-month icon mirrors the previous-month one, using the right arrow and the next-month
 * description.
 */
internal val pickerNextMonthIcon =
    @Composable
    {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = seldaroString("ui", "picker_next_month"),
        )
    }

/**
 * The year arrows reuse the same vectors as the month arrows, and only the looked-up description
 * differs.
 */
internal val pickerPreviousYearIcon =
    @Composable
    {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = seldaroString("ui", "picker_previous_year"),
        )
    }

/**
 * This icon is the year stepper's forward arrow, placed in YearMonthJumpPanel's next-year
 * IconButton.
 */
internal val pickerNextYearIcon =
    @Composable
    {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = seldaroString("ui", "picker_next_year"),
        )
    }
