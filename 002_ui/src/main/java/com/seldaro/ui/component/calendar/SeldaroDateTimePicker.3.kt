package com.seldaro.ui.component.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.theme.SeldaroDesignSystem
import kotlinx.datetime.YearMonth

// Month and year title that toggles the jump picker, between previous and next buttons.
@Composable
private fun MonthJumpHeader(
    month: YearMonth,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onToggleJump: () -> Unit,
) {
    // SpaceBetween keeps the arrows at the edges. Because both IconButtons are the same size, the
    // title stays centred.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // UI tests find these buttons by their test tags, so renaming a tag breaks those lookups.
        IconButton(onClick = onPrev, modifier = Modifier.testTag("common.datepicker.prev")) {
            Icon(Icons.Filled.ChevronLeft, contentDescription = seldaroString("ui", "calendar_previous_month"))
        }
        // The clip comes before clickable so the press ripple stays inside the small shape, and
        // padding comes after it so the padded area is part of the touch target. Tapping either
        // the title or the arrow toggles the jump picker.
        Row(
            modifier = Modifier
                .clip(SeldaroDesignSystem.shapes.small)
                .clickable(onClick = onToggleJump)
                .padding(horizontal = SeldaroDesignSystem.spacing.sm, vertical = SeldaroDesignSystem.spacing.xxs)
                .testTag("common.datepicker.header"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "${monthDisplayName(month.month)} ${month.year}",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // The arrow has no handler of its own. Taps on it reach the row's clickable.
            Icon(
                Icons.Filled.ArrowDropDown,
                contentDescription = seldaroString("ui", "picker_choose_month_year"),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        IconButton(onClick = onNext, modifier = Modifier.testTag("common.datepicker.next")) {
            Icon(Icons.Filled.ChevronRight, contentDescription = seldaroString("ui", "calendar_next_month"))
        }
    }
}
