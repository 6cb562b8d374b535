/*
 * Pairs an icon and title with the action run when clicked.
 */
package com.seldaro.ui.screens.account

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Data-class equality also compares onClick, and lambdas compare by identity.
 */
internal data class MenuItem(val icon: ImageVector, val title: String, val onClick: () -> Unit)
