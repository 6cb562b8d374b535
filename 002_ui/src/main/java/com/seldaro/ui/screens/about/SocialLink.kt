package com.seldaro.ui.screens.about

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The About screen's social row; [handle] is the link it opens. Data-class equality also compares icon, using ImageVector's own equals.
 */
internal data class SocialLink(val name: String, val handle: String, val icon: ImageVector)
