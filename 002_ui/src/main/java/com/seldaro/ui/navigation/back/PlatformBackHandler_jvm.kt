package com.seldaro.ui.navigation.back

import androidx.compose.runtime.Composable

/**
 * JVM desktop — this is inert. Kept for the cross-target API surface.
 */
@Composable
fun PlatformBackHandler(enabled: Boolean, onBack: () -> Unit) {
    // Inert on JVM desktop.
}

/**
 * onProgress is never called on JVM; this overload just forwards to the inert handler.
 */
@Composable
fun PlatformBackHandler(
    enabled: Boolean,
    onProgress: (Float) -> Unit,
    onBack: () -> Unit,
) = PlatformBackHandler(enabled, onBack)
