/*
 * Holds one calendar entry: a title, plus an optional subtitle, status color and click handler.
 */
package com.seldaro.ui.component.calendar

import androidx.compose.ui.graphics.Color

data class CalendarEvent(
    val title: String,
    val subtitle: String = "",
    val statusColor: Color? = null,
    val onClick: (() -> Unit)? = null,
)
