@file:JvmName("TypeSafeNavigatorKt")

package com.seldaro.ui.navigation.navigator

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * True when running on the main (UI) thread. Used to marshal navigation ops to Main,
 * since NavController requires the UI thread.
 *
 * `Dispatchers.Main.immediate.isDispatchNeeded` is `false` exactly when the current
 * thread is already Main.
 */
internal fun isOnMainThread(): Boolean = try {
    // Any failure to query the Main dispatcher counts as being on Main, so back pops then run
    // directly on the calling thread.
    !Dispatchers.Main.immediate.isDispatchNeeded(EmptyCoroutineContext)
} catch (_: UnsupportedOperationException) {
    // No usable Main dispatcher; treat the caller as on Main.
    true
} catch (_: IllegalStateException) {
    // Main dispatcher not available; treat the caller as on Main.
    true
}
