/*
 * Holds the leading search icon and the trailing clear icon for the search bar as composable
 * lambdas built once with the object. Callers can then pass the same instances on every
 * recomposition. Both icons use the theme's onSurfaceVariant tint and carry a content description.
 */
package com.seldaro.ui.component.input

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Static singleton lambdas for SeldaroSearchBar icons.
 */
@Suppress("ktlint:standard:filename")
internal object ComposableSingletonsSeldaroSearchBar {
    @JvmField
    val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "Search",
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    @JvmField
    val clearIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "Clear search",
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
