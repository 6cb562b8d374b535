package com.seldaro.ui.component.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.theme.SeldaroDesignSystem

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
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
    ) {
        // Labels and range descriptions are resolved here, during composition, so the semantics
        // block only receives plain strings.
        val hourLabel = seldaroString("ui", "picker_hour")
        val hourRangeDescription = seldaroString("ui", "picker_hour_range")
        // Raw text goes straight to onHourChange. KeyboardType.Number only suggests a numeric
        // keyboard and does not block other characters, so the caller must parse the text and
        // enforce the range.
        OutlinedTextField(
            value = hourText,
            onValueChange = onHourChange,
            modifier = Modifier
                .width(TIME_FIELD_WIDTH)
                .testTag("common.datepicker.hour")
                .semantics { hourRangeSemantics(hourRangeDescription, this) },
            label = { hourLabelContent(hourLabel) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        Text(
            text = ":",
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        val minuteLabel = seldaroString("ui", "picker_minute")
        val minuteRangeDescription = seldaroString("ui", "picker_minute_range")
        // Same contract as the hour field: the text is passed through unfiltered to
        // onMinuteChange.
        OutlinedTextField(
            value = minuteText,
            onValueChange = onMinuteChange,
            modifier = Modifier
                .width(TIME_FIELD_WIDTH)
                .testTag("common.datepicker.minute")
                .semantics { minuteRangeSemantics(minuteRangeDescription, this) },
            label = { minuteLabelContent(minuteLabel) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // The container is clipped before its background is applied, so the track keeps the same
        // small shape as the segments.
        Row(
            modifier = Modifier
                .clip(SeldaroDesignSystem.shapes.small)
                .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                .testTag("common.datepicker.ampm"),
        ) {
            // AM maps to false and PM to true. Because a segment is selected when isPm equals its
            // value, exactly one of the two is highlighted at any time.
            listOf(false to "AM", true to "PM").forEach { (value, label) ->
                val selected = isPm == value
                // Clip comes before background so the highlight follows the rounded shape.
                // Clickable comes before padding so the padded area also responds to taps.
                Text(
                    text = label,
                    modifier = Modifier
                        .clip(SeldaroDesignSystem.shapes.small)
                        .background(
                            if (selected) {
                                // Primary is paired with onPrimary text below so the selected
                                // segment stays readable.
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
                        .semantics { periodSemantics(label, selected, this) },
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
