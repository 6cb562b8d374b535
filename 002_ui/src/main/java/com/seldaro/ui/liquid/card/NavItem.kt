/*
 * Holds the label and vector icon shown for one bottom-bar entry.
 */
package com.seldaro.ui.liquid.card

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.vector.ImageVector

@Stable
data class NavItem(
    val label: String,
    val icon: ImageVector
)
