// Stand-in for Navigation 3 runtime (androidx.navigation3.runtime: NavKey, NavBackStack, rememberNavBackStack),
// which no registry here serves. Only the members that 002_ui's navigation/nav3 pilot calls.
package androidx.navigation3.runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.savedstate.serialization.SavedStateConfiguration

/** A route: the key of one screen on a [NavBackStack]. */
interface NavKey

/** The routes on screen, bottom first. A snapshot list, so adding or removing one recomposes its readers. */
class NavBackStack<T : NavKey> internal constructor(keys: SnapshotStateList<T>) : MutableList<T> by keys

/**
 * Remembers a back stack that starts with [elements]. It lives as long as the composition; [configuration]
 * is what the routes would be saved with, and a desktop window has no saved state to restore from.
 */
@Composable
fun rememberNavBackStack(configuration: SavedStateConfiguration, vararg elements: NavKey): NavBackStack<NavKey> =
    remember { NavBackStack(mutableStateListOf(*elements)) }
