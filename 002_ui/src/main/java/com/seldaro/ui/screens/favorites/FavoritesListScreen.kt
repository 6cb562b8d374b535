/*
 * Shows a user's favorite products as a grid of cards, or an empty-state message when there are
 * none. The class's Content is wired to app state: it reads the signed-in user, loads that user's
 * favorites through a view model, removes them through the same view model, reports the outcome
 * with shared alerts and moves between screens with the shared navigator. The top-level
 * FavoritesListScreen function instead takes the list and callbacks from its caller and lays them
 * out through the private SeldaroAppScreen, SeldaroEmptyState and SeldaroAdaptiveGrid helpers.
 * Both paths draw each favorite with FavoriteItemCard, which holds no state and only reports heart
 * and card taps through its two callbacks.
 */
package com.seldaro.ui.screens.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.ShoppingCart
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.commerce.feature.alert.handler.AlertHandler
import com.seldaro.commerce.feature.favorite.viewModel.FavoriteViewModel
import com.seldaro.core.feature.favorite.model.Favorite
import com.seldaro.core.navigation.NavArgs
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.navigation.SeldaroTopBar
import com.seldaro.ui.component.premium.PremiumCTA
import com.seldaro.ui.component.premium.PremiumEmptyState
import com.seldaro.ui.locale.businessCurrencyCode
import com.seldaro.ui.locale.SeldaroFormat
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.navigation.adaptive.isAtLeastMediumWidth
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

/**
 * Stateful variant: it takes no parameters and gets its user, its data and its navigation from
 * view models and shared singletons.
 */
class FavoritesListScreen {
    
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        // The remove callbacks below run later, from a click, so they use these strings captured
        // during composition rather than looking them up themselves.
        val successTitle = seldaroString("ui", "success")
        val errorTitle = seldaroString("ui", "error")
        val removedFromFavoritesMessage = seldaroString("ui", "removed_from_favorites_message")
        val authViewModel: AuthViewModel = rememberViewModel { AuthViewModel() }
        val authUser by authViewModel.authUser.collectAsState()
        // The favorites view model is built with the current user's id, and that id is also passed
        // to rememberViewModel along with the factory.
        val viewModel: FavoriteViewModel = rememberViewModel(authUser.id) { FavoriteViewModel(authUser.id) }
        val favorites by viewModel.favorites.collectAsState()
        val horizontalPadding = adaptiveHorizontalPadding()
        // Compact widths get 2 fixed columns and medium or wider get 3; the stateless variant
        // below works its column count out from pixel width instead.
        val columns = if (isAtLeastMediumWidth()) 3 else 2
        
        // Keyed on the user id, so the load runs again whenever the id changes, and it is skipped
        // while the id is empty.
        LaunchedEffect(authUser.id) {
            if (authUser.id.isNotEmpty()) {
                viewModel.loadFavorites()
            }
        }
        
        // Both branches apply paddingValues so their content clears the top bar that the Scaffold
        // reserves space for.
        Scaffold(
            topBar = ComposableSingletonsFavoritesListScreenKt.topAppBar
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
                        Icon(
                            imageVector = Icons.Default.ShoppingBag,
                            contentDescription = null
                        )
                    }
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
                    // The button returns to the previous screen through the navigator rather than
                    // opening a new destination.
                    PremiumCTA(
                        text = seldaroString("ui", "browse_products"),
                        onClick = {
                            AppNavigator.shared().navigateBackSafe()
                        },
                        leadingIcon = Icons.Default.ShoppingBag,
                        haptic = SeldaroHapticEvent.Light,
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
                    // Each cell is keyed by favorite id so its state follows the favorite when
                    // others are removed; Compose requires unique keys, so two favorites with the
                    // same id would throw.
                    items(
                        count = favorites.size,
                        key = { index -> favorites[index].id }
                    ) { index ->
                        val favorite = favorites[index]
                        // Removal only asks the view model; the grid changes when the favorites
                        // flow emits a new list, and an alert shows the success message or the
                        // error text passed to onError.
                        FavoriteItemCard(
                            item = favorite,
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
                                AppNavigator.shared().navigate("product", NavArgs().addArgs("productId", favorite.productId))
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stateless variant: the caller owns the list and decides what removing a favorite or opening a
 * product does, and onProductClick receives the favorite's productId.
 */
@Composable
fun FavoritesListScreen(
  items: List<Favorite>,
  onRemove: (Favorite) -> Unit,
  onProductClick: (Long) -> Unit,
  modifier: Modifier = Modifier
) {
  Column(
    modifier =
      modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceContainerLowest)
  ) {
    SeldaroTopBar("Favorites")
    // weight(1f) gives this area all of the Column's height left below the top bar, so the empty
    // state can centre itself in that space.
    SeldaroAppScreen(
      modifier = Modifier.weight(1f),
      isEmpty = items.isEmpty(),
      emptyState = {
        SeldaroEmptyState(
          title = "No favorites yet",
          supportingText = "Tap the heart on products anywhere in the app.",
          icon = Icons.Rounded.FavoriteBorder,
          centered = true
        )
      }
    ) {
      // Cells are at least 160 dp wide and at most 220 dp, with the same padding on every side of
      // the grid.
      SeldaroAdaptiveGrid(
        minCellSize = 160,
        maxCellSize = 220,
        horizontalSpacing = SeldaroDesignSystem.spacing.md,
        verticalSpacing = SeldaroDesignSystem.spacing.md,
        modifier = Modifier.fillMaxSize(),
        contentPadding = adaptiveHorizontalPadding()
      ) {
        // Keys are favorite ids here too, with the same uniqueness rule as the stateful grid.
        items(items.size, key = { items[it].id }) { index ->
          val fav = items[index]
          FavoriteItemCard(
            item = fav,
            onRemove = { onRemove(fav) },
            onClick = { onProductClick(fav.productId) }
          )
        }
      }
    }
  }
}

/**
 * Square artwork area with a filled heart button overlaid at the top end, then the product name
 * and formatted price below it.
 */
@Composable
private fun FavoriteItemCard(
  item: Favorite,
  onRemove: () -> Unit,
  onClick: () -> Unit
) {
  SeldaroElevatedCard(
    onClick = onClick,
    modifier = Modifier.fillMaxWidth(),
    shape = SeldaroDesignSystem.shapes.medium,
    colors =
      CardDefaults.elevatedCardColors(
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
      )
  ) {
    Column(modifier = Modifier.fillMaxWidth()) {
      // aspectRatio(1f) makes the artwork as tall as the card is wide, so every card in a row
      // starts with the same image height.
      Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
        Surface(
          modifier = Modifier.fillMaxSize(),
          color = MaterialTheme.colorScheme.surfaceContainerHighest
        ) {
          // Placeholder artwork; the image area does not depend on the item
          Box(contentAlignment = Alignment.Center) {
            Icon(
              Icons.Rounded.ShoppingCart,
              contentDescription = null,
              tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
          }
        }
        // A tap on the heart runs onRemove; the card's own onClick handles taps on the rest of the
        // card.
        IconButton(
          onClick = onRemove,
          modifier =
            Modifier
              .align(Alignment.TopEnd)
              .padding(SeldaroDesignSystem.spacing.sm)
        ) {
          Icon(
            Icons.Rounded.Favorite,
            contentDescription = "Remove from favorites",
            tint = MaterialTheme.colorScheme.error
          )
        }
      }
      Column(
        modifier = Modifier.fillMaxWidth().padding(SeldaroDesignSystem.spacing.md),
        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xs)
      ) {
        // The name is capped at two lines and ellipsised, which keeps long names from pushing the
        // price far down.
        Text(
          item.productName,
          style = MaterialTheme.typography.titleSmall,
          fontWeight = FontWeight.SemiBold,
          color = MaterialTheme.colorScheme.onSurface,
          maxLines = 2,
          overflow = TextOverflow.Ellipsis
        )
        // The price is formatted with the business currency code, not with any currency stored on
        // the favorite.
        Text(
          SeldaroFormat.money(item.productPrice, businessCurrencyCode()),
          style = MaterialTheme.typography.bodyMedium,
          fontWeight = FontWeight.Bold,
          color = MaterialTheme.colorScheme.primary
        )
      }
    }
  }
}

/** Shows [emptyState] when [isEmpty], else [content]. */
@Composable
private fun SeldaroAppScreen(
  modifier: Modifier,
  isEmpty: Boolean,
  emptyState: @Composable () -> Unit,
  content: @Composable () -> Unit
) {
  // Only one of the two lambdas is composed at a time, and the caller's modifier lands on the
  // wrapping Box.
  Box(modifier = modifier) { if (isEmpty) emptyState() else content() }
}

/** The empty state's icon, title and text, centred in the space given when [centered]. */
@Composable
private fun SeldaroEmptyState(title: String, supportingText: String, icon: ImageVector, centered: Boolean) {
  // With centered false the content sits at the top centre instead of the middle.
  Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = if (centered) Alignment.Center else Alignment.TopCenter
  ) {
    PremiumEmptyState(icon = icon, title = title, description = supportingText)
  }
}

/**
 * A lazy grid with as many columns as fit [minCellSize] dp cells; a cell grows with the width up to
 * [maxCellSize] dp.
 */
@Composable
private fun SeldaroAdaptiveGrid(
  minCellSize: Int,
  maxCellSize: Int,
  horizontalSpacing: Dp,
  verticalSpacing: Dp,
  modifier: Modifier,
  contentPadding: Dp,
  content: LazyGridScope.() -> Unit
) {
  // Custom GridCells that works in pixels; LazyVerticalGrid calls it with the width it has and the
  // horizontal arrangement's spacing.
  val columns = object : GridCells {
    override fun Density.calculateCrossAxisCellSizes(availableSize: Int, spacing: Int): List<Int> {
      // Counts how many minimum-width cells plus their gaps fit, adding one spacing to the width
      // because n cells need only n - 1 gaps. With 400 px, 16 px spacing and 160 px cells: (400 +
      // 16) / (160 + 16) = 2. Integer division drops the remainder, and maxOf keeps at least one
      // column, so a 100 px width gives 0, raised to 1.
      val count = maxOf((availableSize + spacing) / (minCellSize.dp.roundToPx() + spacing), 1)
      // Shares the width left after the gaps equally among the columns, capped at the maximum. In
      // the 400 px case (400 - 16) / 2 = 192, under a 220 px cap. With a 300 px width there is one
      // column, capped at 220 px, leaving 80 px unused, while a 100 px width gives a single 100 px
      // cell, narrower than the minimum.
      val size = minOf((availableSize - spacing * (count - 1)) / count, maxCellSize.dp.roundToPx())
      // Every column gets the same width; count is at least 1, so the division above never divides
      // by zero.
      return List(count) { size }
    }
  }
  LazyVerticalGrid(
    columns = columns,
    modifier = modifier,
    contentPadding = PaddingValues(contentPadding),
    verticalArrangement = Arrangement.spacedBy(verticalSpacing),
    horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
    content = content
  )
}
