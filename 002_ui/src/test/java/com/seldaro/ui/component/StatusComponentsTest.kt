/*
 * Checks the status components: the error banner, the error boundary's fallback and retry, the
 * loader and empty state bound to an AppViewModel, and the infinite-scroll effect's trigger rules.
 * Callback counts are kept in locals and asserted inside runOnIdle, so pending clicks and
 * recompositions have settled first.
 */
package com.seldaro.ui.component

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.seldaro.core.app.AppViewModel
import com.seldaro.ui.component.empty.EmptyData
import com.seldaro.ui.component.error.AppErrorBanner
import com.seldaro.ui.component.error.ErrorBoundary
import com.seldaro.ui.component.feedback.SeldaroLoader
import com.seldaro.ui.component.list.InfiniteScrollEffect
import com.seldaro.ui.component.loading.SeldaroSkeletonListItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class StatusComponentsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun errorBannerShowsMessageAndReportsDismiss() {
        var dismissed = 0
        rule.setContent { AppErrorBanner("Network down") { dismissed++ } }
        rule.onNodeWithText("Network down").assertExists()
        rule.onNodeWithContentDescription("Dismiss").performClick()
        rule.runOnIdle { assertEquals(1, dismissed) }
    }

    @Test
    fun errorBoundaryShowsFallbackUntilRetry() {
        rule.setContent {
            // The child receives a capture function. Handing it an exception swaps in the fallback
            // with that error, and the fallback's retry brings the child back.
            ErrorBoundary(fallback = { error, retry -> Button(onClick = retry) { Text("Retry ${error.message}") } }) { capture ->
                Button(onClick = { capture(IllegalStateException("boom")) }) { Text("Fail") }
            }
        }
        rule.onNodeWithText("Fail").performClick()
        rule.onNodeWithText("Retry boom").performClick()
        rule.onNodeWithText("Fail").assertExists()
    }

    @Test
    fun loaderAndEmptyStateFollowTheViewModel() {
        // A fresh view model is not loading, so the empty state shows and the loading indicator
        // does not. Calling startLoading flips both.
        val viewModel = AppViewModel()
        var retries = 0
        rule.setContent {
            SeldaroLoader(viewModel)
            EmptyData("orders", viewModel) { retries++ }
            SeldaroSkeletonListItem()
        }
        rule.onNodeWithContentDescription("Loading avatar").assertExists()
        rule.onNodeWithContentDescription("Loading").assertDoesNotExist()
        rule.onNodeWithText("No data found").assertExists()
        rule.onNodeWithContentDescription("Reload").performClick()
        rule.runOnIdle { assertEquals(1, retries) }

        viewModel.startLoading()
        rule.onNodeWithContentDescription("Loading").assertExists()
        rule.onNodeWithText("No data found").assertDoesNotExist()
    }

    @Test
    fun infiniteScrollLoadsMoreNearTheEndOnlyWhenIdleWithMore() {
        var loads = 0
        var loading by mutableStateOf(true)
        var hasMore by mutableStateOf(true)
        // Twenty 20dp rows in a 100dp column leave five rows, 0 to 4, visible at first.
        val state = androidx.compose.foundation.lazy.LazyListState()
        rule.setContent {
            LazyColumn(Modifier.height(100.dp), state = state) {
                items(20) { Text("Row $it", Modifier.height(20.dp)) }
            }
            InfiniteScrollEffect(state, hasMore = hasMore, isLoading = loading) { loads++ }
        }
        // Idle at the top, the last visible row is far from the end, so nothing loads.
        loading = false
        rule.runOnIdle { assertEquals(0, loads) }
        loading = true
        // Rows 17 to 19 are now on screen, near the end. Loading is still true, so nothing fires
        // until it turns false.
        rule.runOnIdle { state.requestScrollToItem(17) }
        rule.runOnIdle { assertEquals(0, loads) }
        loading = false
        rule.runOnIdle { assertEquals(1, loads) }
        // With nothing more to load, returning to the end must not fire a second load.
        hasMore = false
        rule.runOnIdle { state.requestScrollToItem(0) }
        rule.runOnIdle { state.requestScrollToItem(19) }
        rule.runOnIdle { assertEquals(1, loads) }
    }
}
