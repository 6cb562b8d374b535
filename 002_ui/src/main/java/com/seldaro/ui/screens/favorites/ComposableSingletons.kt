/*
 * Provides ready-made composable lambdas for the favorites list screen: a top bar with a bold
 * localized title and a back button, a centered empty-state heart outline, a centered image
 * placeholder, and a circular badge holding a filled heart. Several lambdas reuse others, so
 * backButton wraps backIcon, topAppBar takes favoritesTitle and backButton, and
 * removeFavoriteBadge wraps removeFavoriteIcon.
 */
package com.seldaro.ui.screens.favorites

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Each property holds one lambda created when the object initializes, so every caller receives
 * that same instance.
 */
internal object ComposableSingletonsFavoritesListScreenKt {
    val favoritesTitle: @Composable () -> Unit = { Text(text = seldaroString("ui", "my_favorites"), fontWeight = FontWeight.Bold) }

    val backIcon: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }

    /**
     * Each tap calls navigateBackSafe on the shared AppNavigator instead of a callback supplied by
     * the caller.
     */
    val backButton: @Composable () -> Unit = { IconButton(onClick = { AppNavigator.shared().navigateBackSafe() }, content = backIcon) }

    /**
     * The container color is replaced with colorScheme.surface instead of the default top bar
     * color.
     */
    val topAppBar: @Composable () -> Unit = {
        TopAppBar(
            title = favoritesTitle,
            navigationIcon = backButton,
            colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
        )
    }

    /**
     * The box fills whatever space its parent gives, so the icon of size spacing.massive stays
     * centered there.
     */
    val noFavoritesIcon: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(
                imageVector = Icons.Default.FavoriteBorder,
                contentDescription = seldaroString("ui", "no_favorites"),
                modifier = Modifier.size(SeldaroDesignSystem.spacing.massive),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }

    val imagePlaceholder: @Composable () -> Unit = { Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Icon(imageVector = Icons.Default.Image, contentDescription = "", modifier = Modifier.size(SeldaroDesignSystem.spacing.minTouch), tint = MaterialTheme.colorScheme.onSurfaceVariant) } }

    /**
     * Padding comes before size, so the footprint is xl plus sm on every side, and the error tint
     * colors the heart.
     */
    val removeFavoriteIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Favorite, contentDescription = seldaroString("ui", "remove_from_favorites"), modifier = Modifier.padding(SeldaroDesignSystem.spacing.sm).size(SeldaroDesignSystem.spacing.xl), tint = MaterialTheme.colorScheme.error) }

    /**
     * Copying the surface color at alpha 0.9f lets content behind show faintly, and CircleShape
     * gives the padded heart a round backing.
     */
    val removeFavoriteBadge: @Composable () -> Unit = { Surface(shape = CircleShape, color = MaterialTheme.colorScheme.surface.copy(alpha = 0.9f), content = removeFavoriteIcon) }
}
