package com.seldaro.ui.component.calendar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.seldaro.ui.locale.seldaroString

/**
 * AutoMirrored arrows flip under right-to-left layout direction. Descriptions are looked up
 * through seldaroString at composition rather than fixed text.
 */
internal val pickerPreviousMonthIcon =
    @Composable
    {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = seldaroString("ui", "picker_previous_month"),
        )
    }

internal val pickerNextMonthIcon =
    @Composable
    {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = seldaroString("ui", "picker_next_month"),
        )
    }

/**
 * Year icons draw the same arrows as the month icons; only the content description tells them
 * apart for accessibility services.
 */
internal val pickerPreviousYearIcon =
    @Composable
    {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = seldaroString("ui", "picker_previous_year"),
        )
    }

internal val pickerNextYearIcon =
    @Composable
    {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = seldaroString("ui", "picker_next_year"),
        )
    }
