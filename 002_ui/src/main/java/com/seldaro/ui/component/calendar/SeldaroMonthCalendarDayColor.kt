/*
 * Supplies a date-to-color function that returns null for every date, so it gives no color for any
 * day.
 */
package com.seldaro.ui.component.calendar

import androidx.compose.ui.graphics.Color

import kotlinx.datetime.LocalDate

internal object SeldaroMonthCalendarDayColor : Function1<LocalDate, Color?> {
    override fun invoke(date: LocalDate): Color? = null
}
