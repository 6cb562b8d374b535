/*
 * Keeps Compose state across configuration changes and process recreation by encoding the value to
 * a JSON string with a kotlinx serializer through AppJson.json and decoding it on restore. The
 * reified overload finds the serializer itself, while the in-memory variant only remembers state
 * for the composition's lifetime.
 */
package com.seldaro.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import com.seldaro.core.network.AppJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

/** StateSerializable payload saved with rotation. */
@Composable
fun <T> rememberSeldaroSaveable(
    serializer: KSerializer<T>,
    init: () -> T,
): MutableState<T> {
    // The saver turns the held value into one JSON string, and restore wraps the decoded value in
    // a new MutableState.
    val saver =
        Saver<MutableState<T>, String>(
            save = { state -> AppJson.json.encodeToString(serializer, state.value) },
            restore = { encoded ->
                mutableStateOf(AppJson.json.decodeFromString(serializer, encoded))
            },
        )
    return rememberSaveable(saver = saver) {
        // init runs only when there is no saved string to restore.
        mutableStateOf(init())
    }
}

/** Inline reified overload — no explicit serializer at call sites. */
@Composable
inline fun <reified T> rememberSeldaroSaveable(noinline init: () -> T): MutableState<T> =
    rememberSeldaroSaveable(serializer<T>(), init)

/** Non-serializable variant — in-memory only. */
@Composable
fun <T> rememberSeldaroSaveableInMemory(init: () -> T): MutableState<T> =
    remember { mutableStateOf(init()) }
