package com.seldaro.ui.screens.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.commerce.feature.alert.handler.AlertHandler
import com.seldaro.commerce.feature.favorite.viewModel.FavoriteViewModel
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.premium.PremiumCTA
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.navigation.adaptive.isAtLeastMediumWidth
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

class FavoritesListScreen {
    
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        // These are resolved during composition and captured by the remove callbacks below, which
        // run later, outside composition.
        val successTitle = seldaroString("ui", "success")
        val errorTitle = seldaroString("ui", "error")
        val removedFromFavoritesMessage = seldaroString("ui", "removed_from_favorites_message")
        val authViewModel: AuthViewModel = rememberViewModel { AuthViewModel() }
        val authUser by authViewModel.authUser.collectAsState()
        // authUser.id is both the remember key and the constructor argument, so a different
        // signed-in user gets a FavoriteViewModel built for that id.
        val viewModel: FavoriteViewModel = rememberViewModel(authUser.id) { FavoriteViewModel(authUser.id) }
        val favorites by viewModel.favorites.collectAsState()
        val horizontalPadding = adaptiveHorizontalPadding()
        // Gives 3 columns at medium width or wider, and 2 on narrow screens.
        val columns = if (isAtLeastMediumWidth()) 3 else 2
        
        // Restarts whenever the user id changes. An empty id skips loading, so the list keeps
        // whatever the view model already holds.
        LaunchedEffect(authUser.id) {
            if (authUser.id.isNotEmpty()) {
                viewModel.loadFavorites()
            }
        }
        
        // Both branches apply paddingValues so their content clears the top app bar.
        Scaffold(
            topBar = {
                TopAppBar(title = { Text(text = seldaroString("ui", "favorites")) })
            }
        ) { paddingValues ->
            if (favorites.isEmpty()) {
                // Empty state
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .padding(horizontal = horizontalPadding),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Surface(
                        modifier = Modifier.size(SeldaroDesignSystem.spacing.logoLarge),
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.surfaceContainerHighest,
                        tonalElevation = SeldaroDesignSystem.spacing.xxs
                    ) {
                        // The icon has no content description because the headline text below
                        // conveys the empty state.
                        Icon(
                            imageVector = Icons.Default.ShoppingBag,
                            contentDescription = null
                        )
                    }
                    // The larger gap separates the icon from the text group, while sm keeps the
                    // headline and its hint together.
                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xxl))
                    Text(
                        text = seldaroString("ui", "no_favorites_yet"),
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.sm))
                    Text(
                        text = seldaroString("ui", "items_you_favorite_will_appear_here"),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = SeldaroDesignSystem.spacing.xxxl)
                    )
                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xxxl))
                    // This button goes back to the previous screen through the navigator. It does
                    // not open a new destination.
                    PremiumCTA(
                        text = seldaroString("ui", "browse_products"),
                        onClick = {
                            AppNavigator.shared().navigateBackSafe()
                        },
                        icon = Icons.Default.ShoppingBag,
                        hapticEvent = SeldaroHapticEvent.Light,
                        modifier = Modifier.fillMaxWidth(0.8f)
                    )
                }
            } else {
                // Favorites grid
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columns),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentPadding = PaddingValues(
                        start = horizontalPadding,
                        top = SeldaroDesignSystem.spacing.lg,
                        end = horizontalPadding,
                        bottom = SeldaroDesignSystem.spacing.lg
                    ),
                    verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
                    horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)
                ) {
                    // Keys are favorite ids, so item state follows the item when a removal shifts
                    // later cards. Ids must be unique, because lazy grids reject duplicate keys at
                    // runtime.
                    items(
                        count = favorites.size,
                        key = { index -> favorites[index].id }
                    ) { index ->
                        val favorite = favorites[index]
                        // Removal goes through the view model. The grid changes only when the
                        // favorites flow emits a new list, and the alert only reports the outcome.
                        FavoriteItemCard(
                            favorite = favorite,
                            onRemove = {
                                viewModel.removeFavorite(
                                    favoriteId = favorite.id,
                                    onSuccess = {
                                        AlertHandler.shared().showAlert(successTitle, removedFromFavoritesMessage)
                                    },
                                    onError = { error ->
                                        AlertHandler.shared().showAlert(errorTitle, error)
                                    }
                                )
                            },
                            onClick = {
                                AppNavigator.shared().navigate("product")
                            }
                        )
                    }
                }
            }
        }
    }
}
