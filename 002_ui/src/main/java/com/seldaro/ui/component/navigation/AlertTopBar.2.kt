package com.seldaro.ui.component.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The onPrimary tint keeps this icon legible only on a primary-colored bar; screen readers
 * announce "Close".
 */
@Composable
private fun AlertTopBarCloseIcon() {
    Icon(
        imageVector = Icons.Rounded.Close,
        contentDescription = "Close",
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}
