package com.seldaro.ui.component.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.seldaro.ui.theme.tokens.PrimitiveTokens
import kotlin.time.Clock
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.YearMonth
import kotlinx.datetime.todayIn

private val DIALOG_MAX_WIDTH = PrimitiveTokens.space160 + PrimitiveTokens.space160 + PrimitiveTokens.space80
private val TIME_FIELD_WIDTH = PrimitiveTokens.space80 + PrimitiveTokens.space8
private const val NOON_HOUR = 12
private const val HOURS_ON_CLOCK = 12
private const val MAX_HOUR_OF_DAY = 23
private const val MAX_MINUTE = 59
/**
 * 3 rows × 4 columns = 12 cells, one per month in the jump grid.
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
    // Keyed on timeZone only, so "today" stays fixed while the dialog is shown and does not roll
    // over at midnight.
    val today = remember(timeZone) { Clock.System.todayIn(timeZone) }
    // Remembered without keys, so the date is clamped once; later changes to initial, minDate,
    // maxDate or today do not move the selection.
    val initialDate = remember { clampToRange(initial?.date ?: today, minDate, maxDate) }
    // Not remembered: recomputed on each recomposition from initial, with 12:00 when initial is
    // null.
    val initialTime = initial?.time ?: LocalTime(NOON_HOUR, 0)

    var selectedDate by remember { mutableStateOf(initialDate) }
    // The calendar opens on the month of the clamped initial date, not necessarily the current
    // month.
    var visibleMonth by remember { mutableStateOf(YearMonth(initialDate.year, initialDate.month)) }
    var showJump by remember { mutableStateOf(false) }

    // Time row state: the 12-hour text, the zero-padded minute text and the AM/PM flag.
    var hourText by remember { mutableStateOf(to12Hour(initialTime.hour).toString()) }
    // Minute 5 becomes "05" so the field always shows two digits.
    var minuteText by remember { mutableStateOf(initialTime.minute.toString().padStart(2, '0')) }
    // Hour 12 counts as PM and hour 0 as AM, so the noon default opens with PM selected.
    var isPm by remember { mutableStateOf(initialTime.hour >= NOON_HOUR) }

    val headline = title ?: if (showTime) "Pick date & time" else "Pick a date"

    // The delegated state is read when the lambda runs, so confirming uses the latest date and
    // time-row edits rather than the values from this composition.
    val confirmPick: () -> Unit = {
        onPickConfirmed(
            initialTime = initialTime,
            showTime = showTime,
            onPick = onPick,
            hourText = hourText,
            minuteText = minuteText,
            isPm = isPm,
            selectedDate = selectedDate,
        )
    }

    PickerDialogShell(
        title = headline,
        confirmLabel = confirmLabel,
        cancelLabel = cancelLabel,
        onDismiss = onDismiss,
        onConfirm = confirmPick,
    ) {
        pickerBody(
            showTime = showTime,
            minDate = minDate,
            maxDate = maxDate,
            weekStartsOn = weekStartsOn,
            visibleMonth = visibleMonth,
            onVisibleMonthChange = { visibleMonth = it },
            selectedDate = selectedDate,
            onSelectedDateChange = { selectedDate = it },
            showJump = showJump,
            onShowJumpChange = { showJump = it },
            hourText = hourText,
            onHourTextChange = { hourText = it },
            minuteText = minuteText,
            onMinuteTextChange = { minuteText = it },
            isPm = isPm,
            onIsPmChange = { isPm = it },
        )
    }
}
