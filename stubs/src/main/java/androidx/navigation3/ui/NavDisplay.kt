// Stand-in for Navigation 3 UI's NavDisplay (androidx.navigation3.ui), whose artifact needs the Navigation 3
// runtime that no registry here serves. Only the form that 002_ui's navigation/nav3 pilot calls.
package androidx.navigation3.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavEntry

/**
 * Shows the entry of the last key on [backStack]. Each key keeps its saveable state, so going back shows the
 * screen below as it was left.
 */
@Composable
fun <T : Any> NavDisplay(
    backStack: List<T>,
    modifier: Modifier = Modifier,
    entryProvider: (T) -> NavEntry<T>,
) {
    // An empty back stack throws NoSuchElementException here, where Navigation 3's NavDisplay
    // rejects it with IllegalArgumentException.
    val key = backStack.last()
    val stateHolder = rememberSaveableStateHolder()
    Box(modifier) {
        stateHolder.SaveableStateProvider(key.toString()) { entryProvider(key).Content() }
    }
}
