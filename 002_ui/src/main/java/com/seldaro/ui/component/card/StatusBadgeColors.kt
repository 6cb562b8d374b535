/*
 * Holds fixed badge accent colors that do not follow the theme.
 */
package com.seldaro.ui.component.card

import androidx.compose.ui.graphics.Color

/** Status badge accent colors. */
object StatusBadgeColors {
    val inProgress = Color(0xFF5B9BD5)
    val completed = Color(0xFF4CAF50)
    val cancelled = Color(0xFFE74C3C)
    /**
     * This is the same value as completed, and high matches cancelled.
     */
    val low = Color(0xFF4CAF50)
    val medium = Color(0xFFF39C12)
    val high = Color(0xFFE74C3C)
}
