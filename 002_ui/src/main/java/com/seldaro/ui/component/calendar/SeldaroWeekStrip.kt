/*
 * Draws a horizontally scrolling row with one tappable cell per date, keeping the caller's order.
 * Each cell shows a weekday abbreviation, the day of the month and an optional badge. Its
 * background is chosen in this order: selection first, then the caller's tint, then a default. The
 * strip holds no selection state of its own: a tap only passes the date to onSelect, and the
 * caller must supply the new selected value.
 */
package com.seldaro.ui.component.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.seldaro.ui.theme.SeldaroDesignSystem

import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate

/**
 * Cells can grow wider than this when their text needs more room.
 */
private val CELL_MIN_WIDTH = 56.dp
/**
 * A fixed height keeps cells with and without a badge the same size.
 */
private val CELL_HEIGHT = 80.dp

/**
 * Horizontal strip of day cells, one per date in [week], in the order given.
 *
 * Pure Compose: callers pass in a [week], an optional [selected] date, and a
 * [dayTint] block that returns a custom background tint per date (e.g. severity,
 * status). Use [dayBadge] to draw a small label under the day number (e.g. a count).
 */
@Composable
fun SeldaroWeekStrip(
    week: List<LocalDate>,
    selected: LocalDate? = null,
    onSelect: (LocalDate) -> Unit = {},
    dayTint: (LocalDate) -> Color? = { null },
    dayBadge: (LocalDate) -> String? = { null },
    modifier: Modifier = Modifier,
) {
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface),
        contentPadding = PaddingValues(
            horizontal = SeldaroDesignSystem.spacing.lg,
            vertical = SeldaroDesignSystem.spacing.sm,
        ),
        horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
    ) {
        // The key comes from the date's text form, so the dates in week must be distinct, because
        // LazyRow needs each key to be unique. dayTint and dayBadge are called for each cell as it
        // is composed.
        items(week, key = { it.toString() }) { date ->
            WeekStripCell(
                date = date,
                isSelected = date == selected,
                tint = dayTint(date),
                badge = dayBadge(date),
                onSelect = onSelect,
            )
        }
    }
}

@Composable
private fun WeekStripCell(
    date: LocalDate,
    isSelected: Boolean,
    tint: Color?,
    badge: String?,
    onSelect: (LocalDate) -> Unit,
) {
    val shape = SeldaroDesignSystem.shapes.medium
    // Selection overrides tint: a selected date with a red tint is still drawn in primary.
    // Untinted, unselected cells get surfaceVariant at half alpha.
    val backgroundColor = when {
        isSelected -> MaterialTheme.colorScheme.primary
        tint != null -> tint
        else -> MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
    }
    // Unselected text uses onSurface even when a caller tint is behind it.
    val contentColor = if (isSelected) {
        MaterialTheme.colorScheme.onPrimary
    } else {
        MaterialTheme.colorScheme.onSurface
    }

    // clip comes before background so the fill follows the rounded shape. In the Column, clickable
    // is added after clip, so the ripple stays inside the shape. padding comes after clickable, so
    // the whole cell responds to taps.
    val cellModifier = Modifier
        .widthIn(min = CELL_MIN_WIDTH)
        .height(CELL_HEIGHT)
        .clip(shape)
        .background(backgroundColor)

    // The click lambda is rebuilt only when onSelect or date changes.
    val cellClick: () -> Unit = remember(onSelect, date) { { onSelect(date) } }

    Column(
        modifier = cellModifier
            .clickable(onClick = cellClick)
            .padding(
                horizontal = SeldaroDesignSystem.spacing.md,
                vertical = SeldaroDesignSystem.spacing.sm,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Secondary text is dimmed to 0.7 alpha, or 0.9 when selected.
        Text(
            text = weekdayAbbrev(date.dayOfWeek),
            color = contentColor.copy(alpha = if (isSelected) 0.9f else 0.7f),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
        Text(
            text = date.day.toString(),
            color = contentColor,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
        )
        // An empty badge string counts as no badge, so no blank third line is drawn.
        if (!badge.isNullOrEmpty()) {
            Text(
                text = badge,
                color = contentColor.copy(alpha = if (isSelected) 0.9f else 0.7f),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Uses fixed English abbreviations whatever the device locale; the when covers all seven days, so
 * it needs no else branch.
 */
private fun weekdayAbbrev(day: DayOfWeek): String = when (day) {
    DayOfWeek.MONDAY -> "Mon"
    DayOfWeek.TUESDAY -> "Tue"
    DayOfWeek.WEDNESDAY -> "Wed"
    DayOfWeek.THURSDAY -> "Thu"
    DayOfWeek.FRIDAY -> "Fri"
    DayOfWeek.SATURDAY -> "Sat"
    DayOfWeek.SUNDAY -> "Sun"
}
