package com.seldaro.ui.component.calendar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroIdentity
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.YearMonth

@Composable
private fun DateTimePickerDialogBody(
    showTime: Boolean,
    minDate: LocalDate,
    maxDate: LocalDate,
    weekStartsOn: DayOfWeek,
    visibleMonthState: MutableState<YearMonth>,
    selectedDateState: MutableState<LocalDate>,
    showJumpState: MutableState<Boolean>,
    hourTextState: MutableState<String>,
    minuteTextState: MutableState<String>,
    isPmState: MutableState<Boolean>,
) {
    val calendarPanel: @Composable () -> Unit = {
        DateTimePickerCalendarPanel(
            minDate = minDate,
            maxDate = maxDate,
            weekStartsOn = weekStartsOn,
            visibleMonthState = visibleMonthState,
            selectedDateState = selectedDateState,
            showJumpState = showJumpState,
        )
    }
    val jumpPanel: @Composable () -> Unit = {
        YearMonthJumpPanel(
            month = visibleMonthState.value,
            onPick = remember {
                { picked: YearMonth ->
                    visibleMonthState.value = picked
                    // Picking a month also closes the jump panel and returns to the calendar grid.
                    showJumpState.value = false
                }
            },
        )
    }

    // With reduced motion the panels swap instantly, with no fade.
    if (SeldaroIdentity.reducedMotion) {
        if (showJumpState.value) jumpPanel() else calendarPanel()
    } else {
        val duration = SeldaroDesignSystem.motion.durationFast
        // The transition spec is keyed on duration, so it is rebuilt only when the motion duration
        // changes.
        AnimatedContent(
            targetState = showJumpState.value,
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

    if (showTime) {
        val hourText = hourTextState.value
        val minuteText = minuteTextState.value
        val isPm = isPmState.value
        // Digits only, at most two.
        val onHourChange: (String) -> Unit = remember {
            { input: String ->
                hourTextState.value = input.filter { it.isDigit() }.take(2)
            }
        }
        // Non-digits are dropped before the two-character limit, so "1a2b3" becomes "12".
        val onMinuteChange: (String) -> Unit = remember {
            { input: String ->
                minuteTextState.value = input.filter { it.isDigit() }.take(2)
            }
        }
        val onPmChange: (Boolean) -> Unit = remember {
            { value: Boolean ->
                isPmState.value = value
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

    // The preview shows only the selected date, never the entered time.
    Text(
        text = formatPickedDate(selectedDateState.value),
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("common.datepicker.preview"),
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
    // Out-of-range hours are clamped rather than rejected, so "0" becomes 1 and "15" becomes 12.
    // Empty or non-numeric text falls back to safeHour instead.
    val hour12 = hourTextState.value.toIntOrNull()?.coerceIn(1, 12) ?: to12Hour(safeHour)
    // Minutes are clamped the same way, so "75" becomes 59. Empty or non-numeric text falls back
    // to safeMinute.
    val minute = minuteTextState.value.toIntOrNull()?.coerceIn(0, 59) ?: safeMinute
    onPick(toHourOfDay(hour12, isPmState.value), minute)
}

// Digits only, at most two.
private fun onTimePickerHourChange(hourTextState: MutableState<String>, input: String) {
    // Only the characters are checked while typing, so "99" is kept here. The range is applied
    // when the pick is confirmed.
    hourTextState.value = input.filter { it.isDigit() }.take(2)
}
