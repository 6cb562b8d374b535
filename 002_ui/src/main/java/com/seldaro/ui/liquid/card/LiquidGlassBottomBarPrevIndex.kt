/*
 * Stores the selected index, clamped to valid item positions, into shared state.
 */
package com.seldaro.ui.liquid.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
internal fun liquidGlassBottomBarPrevIndex(
    selectedIndex: Int,
    items: List<NavItem>,
    prevIndex: MutableState<Int>
) {
    // Reruns only when selectedIndex changes, so a change to items alone never re-clamps the
    // stored value.
    LaunchedEffect(selectedIndex) {
        prevIndex.value = selectedIndex.coerceIn(0, items.lastIndex)
    }
}
