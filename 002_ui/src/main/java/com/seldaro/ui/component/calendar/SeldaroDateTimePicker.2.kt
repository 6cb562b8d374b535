package com.seldaro.ui.component.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog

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
    // Out-of-range starting values are clamped, e.g. 25 becomes 23 and -3 becomes 0.
    val safeHour = initialHourOfDay.coerceIn(0, 23)
    val safeMinute = initialMinute.coerceIn(0, 59)
    // Remembered without keys, so the fields keep their first-composition values and later changes
    // to the initial arguments never reset them.
    val hourText = remember { mutableStateOf(to12Hour(safeHour).toString()) }
    val minuteText = remember { mutableStateOf(safeMinute.toString().padStart(2, '0')) }
    // True for clamped hours 12 through 23.
    val isPm = remember { mutableStateOf(safeHour >= 12) }

    PickerDialogShell(
        title = title,
        confirmLabel = confirmLabel,
        cancelLabel = cancelLabel,
        onDismiss = onDismiss,
        onConfirm = remember(safeHour, safeMinute, onPick) {
            { timePickerConfirm(safeHour, safeMinute, onPick, hourText, minuteText, isPm) }
        },
        content = {
            timePickerContent(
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
    // A dismiss request from the dialog and the cancel button both call onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        pickerDialogBody(
            title = title,
            content = content,
            confirmLabel = confirmLabel,
            onConfirm = onConfirm,
            cancelLabel = cancelLabel,
            onDismiss = onDismiss,
        )
    }
}
