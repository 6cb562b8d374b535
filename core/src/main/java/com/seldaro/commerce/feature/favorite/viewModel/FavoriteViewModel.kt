/*
 * Fetches and removes one user's favourites, keeping the list in favorites. loadFavorites replaces
 * the whole list from the server inside a loading bracket. removeFavorite deletes on the server
 * first and only then drops the entry locally, so a failed delete leaves the list unchanged.
 */
package com.seldaro.commerce.feature.favorite.viewModel

import com.seldaro.core.app.AppViewModel
import com.seldaro.core.feature.favorite.model.Favorite
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.auth.core.network.AuthResponse
import com.seldaro.auth.core.network.authRequest
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The favourite products of the user [userId]. */
class FavoriteViewModel(private val userId: String) : AppViewModel() {
    private val _favorites = MutableStateFlow<List<Favorite>>(emptyList())

    val favorites: StateFlow<List<Favorite>> = _favorites

    fun loadFavorites() {
        scope.launch {
            startLoading()
            // A failure logs and leaves the earlier list; a null payload clears it.
            authRequest<AuthResponse<List<Favorite>>>(HttpMethod.Get, "api/v1/favorites?userId=$userId").map { it.payload }
                .onSuccess { _favorites.value = it.orEmpty() }
                .onFailure { SeldaroLogger.e("FavoriteViewModel", "Loading favourites failed: ${it.message}") }
            // Reached after either outcome, so the loading state is cleared after failures too.
            stopLoading()
        }
    }

    /** Removes the favourite [favoriteId] on the server and from [favorites]; [onError] gets the reason it failed. */
    fun removeFavorite(favoriteId: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        scope.launch {
            authRequest<AuthResponse<Unit>>(HttpMethod.Delete, "api/v1/favorites/$favoriteId")
                .onSuccess {
                    // Filtering by id drops every entry with that id, not only the first.
                    _favorites.value = _favorites.value.filter { it.id != favoriteId }
                    onSuccess()
                }
                .onFailure { onError(it.message ?: "Removing the favourite failed") }
        }
    }
}
