package com.seldaro.ui.screens.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.ShoppingCart
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.seldaro.core.feature.favorite.model.Favorite
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.locale.businessCurrencyCode
import com.seldaro.ui.locale.SeldaroFormat
import com.seldaro.ui.theme.SeldaroDesignSystem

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
      SeldaroAdaptiveGrid(
        minCellSize = 160,
        maxCellSize = 220,
        horizontalSpacing = SeldaroDesignSystem.spacing.md,
        verticalSpacing = SeldaroDesignSystem.spacing.md,
        modifier = Modifier.fillMaxSize(),
        contentPadding = SeldaroDesignSystem.spacing.screenPadding
      ) {
        // Keys come from the favorite id, so ids must be unique within the list. This keeps each
        // cell tied to its favorite when an earlier one is removed.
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
      // Square image area whose side follows the cell width, which the grid bounds to 160 to 220.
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
        // Declared after the Surface so the Box draws it on top of the artwork, in the top-end
        // corner.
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
        Text(
          item.productName,
          style = MaterialTheme.typography.titleSmall,
          fontWeight = FontWeight.SemiBold,
          color = MaterialTheme.colorScheme.onSurface,
          maxLines = 2,
          overflow = TextOverflow.Ellipsis
        )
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
