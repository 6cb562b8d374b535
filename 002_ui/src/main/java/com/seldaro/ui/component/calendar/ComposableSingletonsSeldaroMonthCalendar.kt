package com.seldaro.ui.component.calendar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Unlike the picker icons, these descriptions are fixed English text and are not looked up through
 * seldaroString.
 */
internal val monthCalendarPreviousIcon =
    @Composable
    {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = "Previous month",
        )
    }

internal val monthCalendarNextIcon =
    @Composable
    {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = "Next month",
        )
    }
