/*
 * Holds the theme settings screen's composable lambdas as properties of one object, so each lambda
 * is created once and the same instance is passed on every recomposition. The pieces nest:
 * topAppBar composes the title and back button, backButton wraps backIcon, and themePreviewItem
 * puts themePreviewContent in an elevated card whose row holds three chips filled by the chip
 * content lambdas. Each cross-reference is read inside a lambda body, so it is resolved when the
 * lambda runs and declaration order does not matter. No mutable state is kept here.
 */
package com.seldaro.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CardDefaults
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

import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/** Shared composable lambdas used by the theme settings screen. */
object ComposableSingletonsThemeSettingsScreen {

    /**
     * The label comes from seldaroString with group "ui" and key "theme_settings", so it changes
     * with whatever that lookup returns, while bold weight is fixed here.
     */
    val themeSettingsTitle: (@Composable () -> Unit) = {
        Text(
            text = seldaroString("ui", "theme_settings"),
            fontWeight = FontWeight.Bold
        )
    }


    val backIcon: (@Composable () -> Unit) = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }


    /**
     * The click calls navigateBackSafe on the shared AppNavigator rather than a callback, so this
     * button needs no parameters and can be a singleton; backIcon is passed directly as the
     * button's content slot.
     */
    val backButton: (@Composable () -> Unit) = {
        IconButton(
            onClick = { AppNavigator.shared().navigateBackSafe() },
            content = backIcon
        )
    }


    /**
     * Passing containerColor overrides the TopAppBar default so the bar uses the theme's surface
     * color; title and navigation slots reuse the singletons above instead of new lambdas.
     */
    val topAppBar: (@Composable () -> Unit) = {
        TopAppBar(
            title = themeSettingsTitle,
            navigationIcon = backButton,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        )
    }


    /**
     * The LazyItemScope receiver lets this be passed straight to a lazy list item; its bottom sm
     * padding separates the heading from the item below.
     */
    val themeModeLabel: (@Composable LazyItemScope.() -> Unit) = {
        Text(
            text = seldaroString("ui", "theme_mode"),
            modifier = Modifier.padding(bottom = SeldaroDesignSystem.spacing.sm),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
    }


    /**
     * Unlike themeModeLabel, a Spacer of height sm comes first, adding a gap above this heading as
     * well as the sm padding below it.
     */
    val previewLabel: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.sm))
        Text(
            text = seldaroString("ui", "preview"),
            modifier = Modifier.padding(bottom = SeldaroDesignSystem.spacing.sm),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
    }


    /**
     * fillMaxSize makes the Box span the whole Surface chip, so Center alignment puts the label in
     * the chip's middle rather than its top-left corner.
     */
    val primaryChipContent: (@Composable () -> Unit) = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = seldaroString("ui", "primary"),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }


    /**
     * The text uses onSecondaryContainer so it reads against the secondaryContainer fill set on
     * its Surface below.
     */
    val secondaryChipContent: (@Composable () -> Unit) = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = seldaroString("ui", "secondary"),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }


    /**
     * The text uses onTertiaryContainer, matching the tertiaryContainer Surface color chosen
     * below.
     */
    val tertiaryChipContent: (@Composable () -> Unit) = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = seldaroString("ui", "tertiary"),
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }


    /**
     * The ColumnScope receiver matches the card's content slot; the inner Column adds lg padding
     * on all sides and md spacing between the title and the chip row.
     */
    val themePreviewContent: (@Composable ColumnScope.() -> Unit) = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SeldaroDesignSystem.spacing.lg),
            verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)
        ) {
            Text(
                text = seldaroString("ui", "theme_preview"),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // Three chips with equal weight split the width left after two sm gaps, so a 300dp row
            // with 8dp gaps gives each chip (300 − 16) / 3 ≈ 94.7dp.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    SeldaroDesignSystem.spacing.sm
                ),
                verticalAlignment = Alignment.Top
            ) {
                // Each chip's height is the design system's avatar spacing value, and it is filled
                // with its container color, so the three chips show the active theme's primary,
                // secondary and tertiary containers side by side.
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .height(SeldaroDesignSystem.spacing.avatar),
                    shape = SeldaroDesignSystem.shapes.small,
                    color = MaterialTheme.colorScheme.primaryContainer,
                    content = primaryChipContent
                )
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .height(SeldaroDesignSystem.spacing.avatar),
                    shape = SeldaroDesignSystem.shapes.small,
                    color = MaterialTheme.colorScheme.secondaryContainer,
                    content = secondaryChipContent
                )
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .height(SeldaroDesignSystem.spacing.avatar),
                    shape = SeldaroDesignSystem.shapes.small,
                    color = MaterialTheme.colorScheme.tertiaryContainer,
                    content = tertiaryChipContent
                )
            }
        }
    }


    /**
     * The card uses the medium shape and surfaceContainerLowest color and fills the item's width.
     */
    val themePreviewItem: (@Composable LazyItemScope.() -> Unit) = {
        SeldaroElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = SeldaroDesignSystem.shapes.medium,
            colors = CardDefaults.elevatedCardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            ),
            content = themePreviewContent
        )
    }
}
