package com.seldaro.ui.component.calendar

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.dp
import com.seldaro.ui.theme.SeldaroDesignSystem
import kotlinx.datetime.Month
import kotlinx.datetime.YearMonth

// This file shows part of the calendar picker's private helpers. It holds the
// dialog surface wrapper, the year-month pick and semantics helpers, and the
// hour and minute field label and description helpers used by the time row.
// Members used here but declared in other parts of the file:
// @Composable private fun PickerDialogShellContent(title: String, content: @Composable () -> Unit, confirmLabel: String, onConfirm: () -> Unit, cancelLabel: String, onDismiss: () -> Unit)
private val DIALOG_MAX_WIDTH = 360.dp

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
    // Only a maximum is set, so narrower windows can still shrink the dialog.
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
    // The year is read when the pick happens, so it follows the year the panel shows at tap time,
    // not at composition.
    onPick(
        YearMonth(
            year = year.intValue,
            month = month
        )
    )
}

private fun yearMonthJumpPanelSemantics(
    month: Month,
    isCurrent: Boolean,
    year: MutableIntState,
    semantics: SemanticsPropertyReceiver
) {
    // The spoken label is the month's display name followed by the shown year, so the same month
    // in different years reads distinctly.
    semantics.contentDescription = "${monthDisplayName(month)} ${year.intValue}"
    // Only the current month is marked selected; other months leave the property unset rather than
    // setting it to false.
    if (isCurrent) {
        semantics.selected = true
    }
}

private fun timeFieldsRowHourDescription(hourRangeDescription: String, semantics: SemanticsPropertyReceiver) {
    // The range description replaces any default description, so the field is announced with its
    // allowed range.
    semantics.contentDescription = hourRangeDescription
}

@Composable
private fun timeFieldsRowHourLabel(hourLabel: String) {
    Text(
        text = hourLabel
    )
}

private fun timeFieldsRowMinuteDescription(minuteRangeDescription: String, semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = minuteRangeDescription
}

@Composable
private fun timeFieldsRowMinuteLabel(minuteLabel: String) {
    Text(
        text = minuteLabel
    )
}

private fun timeFieldsRowOption(label: String, isActive: Boolean, semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = label
    // As with the month cells, inactive options leave selected unset instead of false.
    if (isActive) {
        semantics.selected = true
    }
}
