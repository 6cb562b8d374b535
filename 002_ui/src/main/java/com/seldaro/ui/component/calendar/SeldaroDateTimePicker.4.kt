package com.seldaro.ui.component.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.ui.theme.SeldaroDesignSystem
import kotlinx.datetime.Month
import kotlinx.datetime.YearMonth

// Year stepper above a 3x4 grid of month cells; picking a cell reports the chosen month.
@Composable
private fun YearMonthJumpPanel(
    month: YearMonth,
    onPick: (YearMonth) -> Unit,
) {
    // Created once without a key, so it starts at month.year and later changes to month do not
    // reset the year being browsed.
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
            IconButton(
                onClick = { writeYear(year, readYear(year) - 1) },
                modifier = Modifier.testTag("common.datepicker.year.prev"),
            ) {
                SeldaroDateTimePickerPrevIcon()
            }
            Text(
                text = readYear(year).toString(),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            IconButton(
                onClick = { writeYear(year, readYear(year) + 1) },
                modifier = Modifier.testTag("common.datepicker.year.next"),
            ) {
                SeldaroDateTimePickerNextIcon()
            }
        }
        // Month.entries runs January to December, so the 3x4 grid indexes it as row * 4 + col: row
        // 0, col 0 is January (0); row 2, col 3 is December (11).
        val months = Month.entries
        Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xxs)) {
            for (row in 0 until 3) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xxs),
                    verticalAlignment = Alignment.Top,
                ) {
                    for (col in 0 until 4) {
                        val m = months[row * 4 + col]
                        // A cell is highlighted only when the browsed year equals the given
                        // month's year, so stepping to another year shows no highlighted cell.
                        val isCurrent = m == month.month && readYear(year) == month.year
                        // Only the first three characters of the display name are shown.
                        val label = monthDisplayName(m).take(3)
                        val background =
                            if (isCurrent) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.surfaceContainerHigh
                            }
                        Box(
                            modifier =
                                Modifier
                                    .weight(1f)
                                    .clip(SeldaroDesignSystem.shapes.small)
                                    .background(background)
                                    .clickable { pickMonth(onPick, m, year) }
                                    .padding(vertical = SeldaroDesignSystem.spacing.sm)
                                    .semantics { monthSemantics(m, isCurrent, year, this) },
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
