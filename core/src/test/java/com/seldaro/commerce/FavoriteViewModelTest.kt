package com.seldaro.commerce

import com.seldaro.commerce.feature.favorite.viewModel.FavoriteViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class FavoriteViewModelTest : StandInTest() {
    /**
     * Success gives the marker removed and failure gives onError's string, so one assertEquals
     * covers either outcome.
     */
    private fun FavoriteViewModel.remove(id: String): String =
        await { done -> removeFavorite(favoriteId = id, onSuccess = { done("removed") }, onError = done) }

    @Test
    fun loadThenRemoveAndARemoveThatFailsGivesTheServerReason() {
        signIn()
        val viewModel = FavoriteViewModel("user-1")
        viewModel.loadFavorites()
        val favorites = viewModel.favorites.awaitValue { it.isNotEmpty() }
        assertEquals(listOf("Alphonso Mango" to 45000L, "Paneer" to 9500L), favorites.map { it.productName to it.productPrice })

        assertEquals("removed", viewModel.remove(favorites[0].id))
        // This is read right after remove returns, so favorites must already be updated by the
        // time onSuccess runs.
        assertEquals(listOf("Paneer"), viewModel.favorites.value.map { it.productName })
        assertEquals("Not found: ${favorites[0].id}", viewModel.remove(favorites[0].id))
    }
}
