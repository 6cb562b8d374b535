package com.seldaro.ui.component.animation

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Scroll Parallax — Adds a vertical translation to the modifier based on the scroll state.
 */
@Composable
fun Modifier.seldaroParallax(
    scrollState: ScrollState,
    factor: Float = 0.4f
): Modifier {
    val offset by remember(scrollState, factor) {
        // With factor 0.4, 300px scrolled gives a 120px downward shift.
        derivedStateOf { scrollState.value * factor }
    }
    // Reading offset inside the layer block lets scroll changes redraw the layer without
    // recomposing.
    return this.graphicsLayer {
        translationY = offset
    }
}

/**
 * List Parallax — Adds a vertical translation to the item based on the scroll offset of a Lazy List.
 */
@Composable
fun Modifier.seldaroParallax(
    listState: LazyListState,
    factor: Float = 0.4f
): Modifier {
    val offset by remember(listState, factor) {
        derivedStateOf {
            val index = listState.firstVisibleItemIndex
            val scrollOffset = listState.firstVisibleItemScrollOffset
            // Only offset while the first item is at the top; otherwise mark with Float.MAX_VALUE
            if (index == 0) scrollOffset * factor else Float.MAX_VALUE
        }
    }

    return this.graphicsLayer {
        // Past the first item the translation drops back to 0, so an item shifted 80px (200px ×
        // 0.4) returns to its place once index 1 leads.
        translationY = if (offset == Float.MAX_VALUE) 0f else offset
    }
}

/**
 * Grid Parallax — Adds a vertical translation to the item based on the scroll offset of a Lazy Grid.
 */
@Composable
fun Modifier.seldaroParallax(
    gridState: LazyGridState,
    factor: Float = 0.4f
): Modifier {
    val offset by remember(gridState, factor) {
        derivedStateOf {
            val index = gridState.firstVisibleItemIndex
            val scrollOffset = gridState.firstVisibleItemScrollOffset
            // As in the list version, only index 0 yields a translation.
            if (index == 0) scrollOffset * factor else Float.MAX_VALUE
        }
    }

    return this.graphicsLayer {
        translationY = if (offset == Float.MAX_VALUE) 0f else offset
    }
}
