package com.seldaro.ui.screens.about

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * File-private; data-class equality also compares icon, using ImageVector's own equals.
 */
private data class SocialLink(val name: String, val handle: String, val icon: ImageVector)
