package com.seldaro.ui.navigation.nav3

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey

/**
 * Registers content for instances of [T] in the entry provider.
 *
 * Requires [ExperimentalSeldaroNav3] opt-in.
 */
@ExperimentalSeldaroNav3
inline fun <reified T : NavKey> EntryProviderScope<NavKey>.seldaroEntry(
    noinline content: @Composable (T) -> Unit
) {
    // Only keys whose class matches T reach this content, already typed as T.
    entry<T> { key -> content(key) }
}

/**
 * Creates a [NavEntry] for [key] that renders [content] with that key.
 *
 * Requires [ExperimentalSeldaroNav3] opt-in.
 */
@ExperimentalSeldaroNav3
@Composable
fun <T : NavKey> seldaroNavEntry(
    key: T,
    content: @Composable (T) -> Unit
): NavEntry<T> {
    // The lambda ignores its own argument and always renders with the captured key.
    return NavEntry(key = key, content = { content(key) })
}
