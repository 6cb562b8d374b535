package com.seldaro.ui.component.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import com.seldaro.core.app.AppViewModel

/**
 * Creates [AppViewModel] once per set of [keys] and calls [AppViewModel.onCleared] when leaving composition.
 *
 * @param keys Extra [remember] keys (e.g. same as route id) when constructing the holder with parameters.
 */
@Composable
public fun <T : AppViewModel> rememberViewModel(
    vararg keys: Any?,
    factory: () -> T,
): T {
    val holder = remember(*keys) {
        factory()
    }
    // Keyed on the holder, so when the keys change the old holder is cleared before the new one's
    // effect starts.
    DisposableEffect(holder) {
        onDispose { holder.onCleared() }
    }
    return holder
}

/**
 * Like [rememberViewModel] but returns [Result] when [factory] throws.
 */
@Composable
public inline fun <reified T : AppViewModel> rememberViewModelSafe(
    vararg keys: Any?,
    crossinline factory: () -> T,
): Result<T> {
    // A failure is remembered too, so factory is not retried until the keys change.
    val holderResult = remember(*keys) {
        runCatching { factory() }
    }
    holderResult.getOrNull()?.let { holder ->
        DisposableEffect(holder) {
            onDispose { holder.onCleared() }
        }
    }
    return holderResult
}
