/*
 * Shows offers in a horizontal row that scrolls itself one item per second. The timer state only
 * exists to restart the effect, and currentIndex holds the next item to scroll to, wrapping to
 * zero after the last offer.
 */
package com.seldaro.ui.component.commerce.offer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.seldaro.core.feature.inventory.offer.model.Offer
import com.seldaro.core.feature.productCategory.model.ProductCategory

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun OfferList(
    offers: List<Offer>,
    onClick: (ProductCategory) -> Unit = {}
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // The index advances only after the scroll animation ends.
    var currentIndex by remember {
        mutableStateOf(0)
    }

    var timer by remember {
        mutableStateOf(0)
    }

    // Auto-scrolls through the offers, advancing one item per second
    LaunchedEffect(timer) {
        if (offers.isNotEmpty()) {
            if (currentIndex < offers.size) {
                // The scope comes from the composition, not the effect, so a restart from timer
                // changing does not cancel a running scroll.
                coroutineScope.launch {
                    listState.animateScrollToItem(currentIndex)
                    currentIndex++
                }
            } else {
                // With three offers, ticks scroll to 0, 1 and 2. The fourth tick resets the index
                // without scrolling.
                currentIndex = 0
            }
        }

        delay(1000)
        // Changing the key ends this run and relaunches the effect, which makes the loop.
        timer++
    }

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
    ) {
        items(items = offers, key = { it.id }) {
            OfferCard(
                offer = it,
                onClick = {},
            )
        }
    }
}
