/*
 * Requests more list data when a lazy list scrolls within buffer items of its end, and shows a
 * centered spinner while loading; scroll position feeds a derived boolean, and the callback fires
 * only when that boolean turns true.
 */
package com.seldaro.ui.component.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun InfiniteScrollEffect(
    listState: LazyListState,
    hasMore: Boolean,
    isLoading: Boolean,
    buffer: Int = 3,
    onLoadMore: () -> Unit,
) {
    val shouldLoadMore by remember(listState, hasMore, isLoading, buffer) {
        derivedStateOf {
            // With no visible items the index is 0, so an empty list counts as near its end.
            val lastVisibleIndex =
                listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val totalItems = listState.layoutInfo.totalItemsCount

            // Example: with 20 items and a buffer of 3, a last visible index of 17 gives 17 >= 17,
            // so loading is requested.
            hasMore && !isLoading && lastVisibleIndex >= totalItems - buffer
        }
    }

    // Keyed on the boolean, so the callback runs once per false-to-true change, not on every
    // scroll frame.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) {
            onLoadMore()
        }
    }
}

@Composable
fun LoadMoreIndicator(
    isLoading: Boolean,
) {
    if (isLoading) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(SeldaroDesignSystem.spacing.lg),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(SeldaroDesignSystem.spacing.xxl),
            )
        }
    }
}
