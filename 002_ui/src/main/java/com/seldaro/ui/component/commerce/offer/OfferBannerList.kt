/*
 * Shows offer banners in a horizontal lazy row that advances by itself. A keyed effect scrolls to
 * the current index, waits one second and then changes a timer state, which restarts the effect
 * for the next tick. Tapping a card passes its product category to the optional callback.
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
import com.seldaro.core.feature.offerBanner.model.OfferBanner
import com.seldaro.core.feature.productCategory.model.ProductCategory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun OfferBannerList(banners: List<OfferBanner>, onClick: ((ProductCategory) -> Unit)? = {}) {
    val offerBannerListState = rememberLazyListState()
    val offerBannerCoroutineScope = rememberCoroutineScope()

    // Index of the next banner to scroll to; it advances only after that scroll animation
    // finishes.
    var currentIndex by remember { mutableStateOf(0) }
    var timer by remember { mutableStateOf(0) }

    // Ticks once per second, scrolling to the next banner and wrapping back to the start.
    LaunchedEffect(key1 = timer) {
        if (banners.isNotEmpty()) {
            if (currentIndex < banners.size) {
                // Runs in the remembered scope rather than the effect's own, so restarting the
                // effect on the next timer change does not cancel a running scroll.
                offerBannerCoroutineScope.launch {
                    offerBannerListState.animateScrollToItem(currentIndex)
                    currentIndex++
                }
            } else {
                // With three banners, ticks scroll to 0, 1 and 2; the fourth tick only resets to
                // 0, so the first banner comes back on the fifth tick.
                currentIndex = 0
            }
        }

        delay(1000)

        // Changing the key relaunches the effect; with no banners it keeps ticking without
        // scrolling.
        timer++
    }

    LazyRow(
        state = offerBannerListState,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Banner ids serve as item keys, so LazyRow throws if two banners share an id.
        items(banners, key = {
            it.id
        }) {
            OfferBannerCard(offer = it, onClick = { banner -> onClick?.invoke(banner.productCategory) })
        }
    }
}
