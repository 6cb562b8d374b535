/*
 * Bundles one navigation tab's display title, icon and destination route.
 */
package com.seldaro.ui.navigation.base.tab

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Data class equality compares all three fields.
 */
data class NavigationItem(
    val title: String,
    val icon: ImageVector,
    val route: Any
)
