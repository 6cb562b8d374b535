package com.seldaro.ui.screens.policy

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Represents a policy or legal document.
 */
internal data class Policy(
    val title: String,
    val description: String,
    val icon: ImageVector,
    val route: String
)
