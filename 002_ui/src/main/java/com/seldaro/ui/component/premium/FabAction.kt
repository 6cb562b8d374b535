/*
 * Holds one action as an icon, a text label and a click callback.
 */
package com.seldaro.ui.component.premium

import androidx.compose.ui.graphics.vector.ImageVector

data class FabAction(
    val icon: ImageVector,
    val label: String,
    val onClick: () -> Unit,
)
