package com.seldaro.ui.component.premium

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Chart palette for premium charts.
 */
data class PremiumChartTheme(
    val series: List<Color>,
    val positive: Color,
    val negative: Color,
    val axis: Color,
    val dotFill: Color,
    val strokeWeight: Dp,
    val barRadius: Dp,
)
