/*
 * Holds the country picker's search icon as one shared composable lambda, so callers reuse a
 * single instance.
 */
package com.seldaro.ui.component.country

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The tint is read from MaterialTheme each time the icon composes, so it follows the active theme.
 */
internal object ComposableSingletonsCountryPicker {

    // Search icon shown in the country picker's search field
    val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "Search",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
