package com.seldaro.ui.component.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The onPrimary tint matches the alert bar close icon, so this icon also needs a primary-colored
 * surface.
 */
@Composable
private fun PopUpNavBarCloseIcon() {
    Icon(
        imageVector = Icons.Rounded.Close,
        contentDescription = "Close",
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}
