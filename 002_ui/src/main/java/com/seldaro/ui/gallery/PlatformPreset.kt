package com.seldaro.ui.gallery

import com.seldaro.core.feature.platform.registry.PlatformProfile

/**
 * File-private; pairs a display label with a platform profile.
 */
private data class PlatformPreset(
    val label:   String,
    val profile: PlatformProfile,
)
