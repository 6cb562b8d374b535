package com.seldaro.ui.component.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.button.SeldaroButtonVariant
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
private fun TimePickerContent(
    hourText: MutableState<String>,
    minuteText: MutableState<String>,
    isPm: MutableState<Boolean>,
) {
    // Both fields drop non-digits and keep the first two characters, so typing "1a23" stores "12".
    // The values live in the caller's MutableState, so the caller sees every edit.
    TimeFieldsRow(
        hour = hourText.value,
        minute = minuteText.value,
        isPm = isPm.value,
        onHourChange = { hourText.value = it.filter(Char::isDigit).take(2) },
        // Keep only digits, at most two of them.
        onMinuteChange = { minuteText.value = it.filter(Char::isDigit).take(2) },
        onIsPmChange = { isPm.value = it },
    )
}

/**
 * Lays out the dialog body as title, caller content, then the two action buttons, stacked top to
 * bottom.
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
        content()
        // The buttons get xs spacing, tighter than the md gap around the content, so they read as
        // one group.
        Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xs)) {
            // Tests find the buttons by these tag strings, so renaming a tag breaks those lookups.
            SeldaroButton(
                text = confirmLabel,
                onClick = onConfirm,
                modifier = Modifier.fillMaxWidth().testTag("common.datepicker.confirm"),
            )
            SeldaroButton(
                text = cancelLabel,
                onClick = onDismiss,
                variant = SeldaroButtonVariant.Text,
                modifier = Modifier.fillMaxWidth().testTag("common.datepicker.cancel"),
            )
        }
    }
}
