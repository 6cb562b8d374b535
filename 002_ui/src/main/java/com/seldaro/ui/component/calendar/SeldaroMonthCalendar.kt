package com.seldaro.ui.component.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.seldaro.ui.theme.SeldaroDesignSystem
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month
import kotlinx.datetime.TimeZone
import kotlinx.datetime.YearMonth
import kotlinx.datetime.minusMonth
import kotlinx.datetime.onDay
import kotlinx.datetime.plusMonth
import kotlinx.datetime.todayIn
import kotlin.time.Clock

/** Height of one week row (uniform across the month, so every month wastes the same vertical space). */
private val DAY_CELL_HEIGHT = 48.dp

/** Alpha applied to a disabled day's number so it reads as "not available". */
private const val DISABLED_DAY_ALPHA = 0.38f

/**
 * A month-view calendar: weekday headers with a Mon–Sun (or configurable) week, responsive day
 * cells, a default header with prev/next controls, and tap-to-select dates.
 *
 * Designed to fill its container width: columns are distributed evenly with
 * `Arrangement.spacedBy(... )` + `weight(1f)`. Month sizes are uniform (always 6 week rows), so
 * every month wastes the same amount of vertical space.
 *
 * State is **not** owned here (except for [month], which you always pass in):
 *  - **[month]** — the month being displayed (must be a [YearMonth]).
 *  - **[onMonthChange]** — called with the new month when the user pages with prev/next. Defaults
 *    to a no-op, so the arrows are inert until you wire it; in that case supply a
 *    custom [header] or re-compose with a new [month].
 *  - **[selected] / [onSelect]** — the controlled selected date and its change callback.
 *  - **[weekStartsOn]** — Mon ([DayOfWeek.MONDAY], ISO) or Sun ([DayOfWeek.SUNDAY], US).
 *  - **[dayTint]** — optional per-day cell background tint (e.g. a holiday color, or a category
 *    color); the selected styling always wins.
 *  - **[dayBadge]** / **[dayContent]** — overlay a small label (holiday name) or add custom dots
 *    per day via the cell slot.
 *
 * @param dayTint Returns a background [Color] for a day, or null for theme styling:
 *   selected first, otherwise the custom [dayTint], otherwise [MaterialTheme.colorScheme.errorContainer]
 *   for supplied holidays and transparent for ordinary days.
 * @param onSelect Called with the tapped date; only days for which [dayEnabled] is true are tappable.
 * @param dayBadge Returns short text to show under the day number.
 * @param dayContent Optional slot to render custom per-day content (replaces the default number/badge).
 * @param weekStartsOn First column of the week header (default [DayOfWeek.MONDAY]).
 */
@Composable
fun SeldaroMonthCalendar(
    month: YearMonth,
    onMonthChange: (YearMonth) -> Unit = {},
    selected: LocalDate? = null,
    onSelect: (LocalDate) -> Unit = {},
    weekStartsOn: DayOfWeek = DayOfWeek.MONDAY,
    dayTint: (LocalDate) -> Color? = { null },
    dayBadge: (LocalDate) -> String? = { null },
    dayContent: (@Composable BoxScope.(LocalDate) -> Unit)? = null,
    holidays: Set<LocalDate> = emptySet(),
    modifier: Modifier = Modifier,
    header: (@Composable ColumnScope.(YearMonth, onPrev: () -> Unit, onNext: () -> Unit) -> Unit)? = null,
    dayEnabled: (LocalDate) -> Boolean = { true },
) {
    // Today is read from the system clock and the system default time zone on each composition. It
    // changes only when this composable recomposes.
    val today = todayInSystemTz()
    val firstOfMonth = month.firstDay
    val daysInMonth = month.numberOfDays
    // Offset of the 1st within the week, honouring where the week starts.
    val leadingBlanks = ((firstOfMonth.dayOfWeek.isoDayNumber - weekStartsOn.isoDayNumber) + 7) % 7

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(SeldaroDesignSystem.spacing.lg),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
    ) {
        // Header: allow a fully custom header, otherwise the default with prev/next + title.
        val onPrev = { onMonthChange(month.minusMonth()) }
        val onNext = { onMonthChange(month.plusMonth()) }
        // A custom header receives the same paging callbacks as the default one. Both do nothing
        // unless onMonthChange is supplied.
        if (header != null) {
            header(month, onPrev, onNext)
        } else {
            DefaultMonthHeader(month = month, onPrev = onPrev, onNext = onNext)
        }

        // Weekday labels, then six week rows — evenly spaced and identical height across months.
        WeekdayLabelRow(weekStartsOn = weekStartsOn)

        // 42 cells always fit: at most 6 leading blanks plus 31 days is 37. A 28-day month
        // starting in the first column fills only 4 rows and leaves 2 blank rows.
        val totalCells = 42 // 6 weeks × 7: every month renders the same # of rows (uniform size)
        val columns = 7

        val firstRow = 0
        // 42 / 7 gives six week rows.
        val lastRow = totalCells / columns
        Column(
            verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xxs),
        ) {
            for (row in firstRow until lastRow) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xxs),
                    verticalAlignment = Alignment.Top,
                ) {
                    for (col in 0 until columns) {
                        val cellIndex = row * columns + col
                        // Grid cell to day-of-month. With a Monday start and the 1st on a
                        // Wednesday, leadingBlanks is (3 - 1 + 7) % 7 = 2, so cells 0 and 1 are
                        // blank and cell 2 shows day 1. Values below 1 or above daysInMonth become
                        // blanks.
                        val dayNumber = cellIndex - leadingBlanks + 1
                        if (dayNumber !in 1..daysInMonth) {
                            // Blank cells keep the same weight and height as day cells, so the
                            // columns stay aligned and every row has the same height.
                            Box(Modifier.weight(1f).height(DAY_CELL_HEIGHT))
                        } else {
                            // The range check above guarantees that dayNumber is a valid day of
                            // this month.
                            val date = month.onDay(dayNumber)
                            DayCell(
                                date = date,
                                isToday = date == today,
                                isSelected = date == selected,
                                isHoliday = date in holidays,
                                isEnabled = dayEnabled(date),
                                tint = dayTint(date),
                                badge = dayBadge(date),
                                onSelect = onSelect,
                                content = dayContent,
                                modifier = Modifier.weight(1f).height(DAY_CELL_HEIGHT),
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun DefaultMonthHeader(
    month: YearMonth,
    onPrev: () -> Unit,
    onNext: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onPrev) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Previous month",
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // The title uses the English month name followed by the numeric year.
        Text(
            text = "${monthDisplayName(month.month)} ${month.year}",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        IconButton(onClick = onNext) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = "Next month",
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

@Composable
private fun WeekdayLabelRow(weekStartsOn: DayOfWeek) {
    // Labels are rotated by the same weekStartsOn as leadingBlanks, so each heading sits over its
    // day column.
    val labels = orderedWeekdays(weekStartsOn).map(::weekdayShortLabel)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xxs),
    ) {
        // Weight 1f and xxs spacing match the day rows, which keeps the label columns lined up
        // with the grid.
        labels.forEach { label ->
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun RowScope.DayCell(
    date: LocalDate,
    isToday: Boolean,
    isSelected: Boolean,
    isHoliday: Boolean,
    isEnabled: Boolean,
    tint: Color?,
    badge: String?,
    onSelect: (LocalDate) -> Unit,
    content: (@Composable BoxScope.(LocalDate) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val shape = SeldaroDesignSystem.shapes.small
    // Background priority is selected, then the caller's tint, then holiday, then transparent. A
    // tint therefore hides the holiday colour, but it never hides the selection.
    val background = when {
        isSelected -> MaterialTheme.colorScheme.primary
        tint != null -> tint
        isHoliday -> MaterialTheme.colorScheme.errorContainer
        else -> Color.Transparent
    }
    // The today border is dropped when the day is selected, because a primary border on a primary
    // background would not show.
    val borderModifier = if (isToday && !isSelected) {
        Modifier.border(1.5.dp, MaterialTheme.colorScheme.primary, shape)
    } else {
        Modifier
    }

    // Spoken label for screen readers: "day month year" (e.g. "12 June 2026").
    val spokenDate = "${date.day} ${monthDisplayName(date.month)} ${date.year}"
    // Padding comes before clip, so the inset sits outside the tinted shape. Clip comes before
    // background, so the fill follows the shape. Clickable follows clip, so the ripple stays
    // inside the shape.
    Box(
        modifier = modifier
            .padding(SeldaroDesignSystem.spacing.xxs)
            .clip(shape)
            .background(background)
            .then(borderModifier)
            .clickable(enabled = isEnabled) { onSelect(date) }
            .semantics {
                contentDescription = spokenDate
                // The selected property is only set for the selected day. Other days leave it
                // unset rather than false.
                if (isSelected) selected = true
            },
        contentAlignment = Alignment.Center,
    ) {
        if (content != null) {
            // A custom slot replaces the number, the badge and the text colouring. The cell
            // background, border, click handling and semantics still apply.
            content(date)
        } else {
            DefaultDayCellContent(
                day = date.day,
                isSelected = isSelected,
                isHoliday = isHoliday,
                isEnabled = isEnabled,
                badge = badge,
            )
        }
    }
}

@Composable
private fun DefaultDayCellContent(
    day: Int,
    isSelected: Boolean,
    isHoliday: Boolean,
    isEnabled: Boolean,
    badge: String?,
) {
    // Disabled is checked first, so a selected but disabled day shows dimmed onSurface text on the
    // primary background.
    val textColor = when {
        !isEnabled -> MaterialTheme.colorScheme.onSurface.copy(alpha = DISABLED_DAY_ALPHA)
        isSelected -> MaterialTheme.colorScheme.onPrimary
        isHoliday -> MaterialTheme.colorScheme.onErrorContainer
        else -> MaterialTheme.colorScheme.onSurface
    }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = day.toString(),
            color = textColor,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium,
        )
        // An empty string is treated the same as null, so no empty badge line is laid out.
        if (!badge.isNullOrEmpty()) {
            Text(
                text = badge,
                color = textColor.copy(alpha = if (isSelected) 0.9f else 0.75f),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/** Monday=1 … Sunday=7 (ISO 8601), used to compute the leading blanks. */
private val DayOfWeek.isoDayNumber: Int
    get() = when (this) {
        // Explicit numbering keeps the leading-blank arithmetic independent of enum order.
        DayOfWeek.MONDAY -> 1
        DayOfWeek.TUESDAY -> 2
        DayOfWeek.WEDNESDAY -> 3
        DayOfWeek.THURSDAY -> 4
        DayOfWeek.FRIDAY -> 5
        DayOfWeek.SATURDAY -> 6
        DayOfWeek.SUNDAY -> 7
    }

/** The seven weekdays in display order starting from [start] (e.g. Mon..Sun or Sun..Sat). */
private fun orderedWeekdays(start: DayOfWeek): List<DayOfWeek> {
    val all = DayOfWeek.entries // Monday..Sunday
    val startIndex = all.indexOf(start)
    // Wraps around the Monday-first entries. With a Sunday start, startIndex is 6, giving indices
    // 6, 0, 1 … 5, which is Sun through Sat.
    return List(7) { all[(startIndex + it) % 7] }
}

/** English three-letter weekday abbreviations for the header row. */
private fun weekdayShortLabel(day: DayOfWeek): String = when (day) {
    DayOfWeek.MONDAY -> "Mon"
    DayOfWeek.TUESDAY -> "Tue"
    DayOfWeek.WEDNESDAY -> "Wed"
    DayOfWeek.THURSDAY -> "Thu"
    DayOfWeek.FRIDAY -> "Fri"
    DayOfWeek.SATURDAY -> "Sat"
    DayOfWeek.SUNDAY -> "Sun"
}

/** English month names (Gregorian). */
fun monthDisplayName(month: Month): String = when (month) {
    Month.JANUARY -> "January"
    Month.FEBRUARY -> "February"
    Month.MARCH -> "March"
    Month.APRIL -> "April"
    Month.MAY -> "May"
    Month.JUNE -> "June"
    Month.JULY -> "July"
    Month.AUGUST -> "August"
    Month.SEPTEMBER -> "September"
    Month.OCTOBER -> "October"
    Month.NOVEMBER -> "November"
    Month.DECEMBER -> "December"
}

private fun todayInSystemTz(): LocalDate =
    Clock.System.todayIn(TimeZone.currentSystemDefault())
