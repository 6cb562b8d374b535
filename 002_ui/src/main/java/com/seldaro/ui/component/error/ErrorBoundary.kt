package com.seldaro.ui.component.error

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * A boundary that shows [fallback] once [content] reports an error through its
 * captureError callback. Retrying clears the error and recreates [content].
 *
 * ```
 * ErrorBoundary(
 *     fallback = { error, onRetry ->
 *         ErrorScreen(error, onRetry = onRetry)
 *     }
 * ) {
 *     ZonePanel(zoneKey)
 * }
 * ```
 */
@Composable
fun ErrorBoundary(
    fallback: @Composable (Throwable, () -> Unit) -> Unit = { _, _ -> },
    content: @Composable (captureError: (Throwable) -> Unit) -> Unit,
) {
    var errorState by remember { mutableStateOf<Throwable?>(null) }
    var resetKey by remember { mutableIntStateOf(0) }

    // A local copy is needed because a delegated var cannot be smart-cast to non-null.
    val currentError = errorState
    if (currentError != null) {
        fallback(currentError) {
            errorState = null
            resetKey++
        }
    } else {
        // Keying on resetKey makes each retry recreate content, discarding any state it
        // remembered.
        key(resetKey) {
            // Only errors passed to this callback trigger fallback; thrown exceptions are not
            // caught.
            content { throwable -> errorState = throwable }
        }
    }
}
