// Stand-in for Navigation 3 runtime (androidx.navigation3.runtime: NavEntry, EntryProviderScope, entryProvider),
// which no registry here serves. Only the members that 002_ui's navigation/nav3 pilot calls.
package androidx.navigation3.runtime

import androidx.compose.runtime.Composable
import kotlin.reflect.KClass

/** The content shown for one [key]. */
class NavEntry<T : Any>(val key: T, val content: @Composable (T) -> Unit) {
    @Composable
    fun Content() = content(key)
}

/** Collects, per route class, the content that [entryProvider] hands out. */
class EntryProviderScope<T : Any> @PublishedApi internal constructor() {
    @PublishedApi
    internal val entries = mutableMapOf<KClass<*>, (T) -> NavEntry<T>>()

    /** Shows [content] for every key of class [K]. */
    inline fun <reified K : T> entry(noinline content: @Composable (K) -> Unit) {
        // A second entry for the same class replaces the first here, where Navigation 3's builder
        // rejects the duplicate.
        entries[K::class] = { key -> NavEntry(key) { content(it as K) } }
    }
}

/** Builds the function that maps a key to its [NavEntry]; a key with no registered class is an error. */
fun <T : Any> entryProvider(builder: EntryProviderScope<T>.() -> Unit): (T) -> NavEntry<T> {
    val entries = EntryProviderScope<T>().apply(builder).entries.toMap()
    return { key -> entries[key::class]?.invoke(key) ?: error("No entry registered for $key") }
}
