/*
 * Holds icon sizes from 12 to 64 dp, two stroke weights and a default close icon. Variants come
 * from copy with changed fields.
 */
package com.seldaro.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
data class SeldaroIconography(
    val xxs: Dp = 12.dp,
    val xs: Dp = 16.dp,
    val sm: Dp = 20.dp,
    val md: Dp = 24.dp,
    val lg: Dp = 28.dp,
    val xl: Dp = 32.dp,
    val xxl: Dp = 40.dp,
    val xxxl: Dp = 48.dp,
    val hero: Dp = 64.dp,
    val strokeWeight: Dp = 1.75.dp,
    val strokeWeightBold: Dp = 2.25.dp,
    val close: ImageVector = Icons.Rounded.Close,
)
