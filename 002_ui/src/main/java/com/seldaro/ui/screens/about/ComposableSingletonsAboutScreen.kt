/*
 * Holds the About screen's fixed pieces as composable lambdas, each created once in an object so
 * every recomposition passes the same instance rather than building a new lambda. The pieces nest:
 * topAppBar composes aboutTitle and backButton, and backButton wraps backIcon; aboutCard hands
 * aboutCardContent to SeldaroElevatedCard. Lambdas with a LazyItemScope receiver can only be
 * invoked as lazy-list item content, while appLogo centres its icon in whatever space its parent
 * gives it. All text except the back description and the card body's second sentence comes from
 * seldaroString with the "ui" group and a key.
 */
package com.seldaro.ui.screens.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

// Shared, capture-free composable lambdas used by the About screen.
internal object ComposableSingletonsAboutScreenKt {
    internal val aboutTitle: @Composable () -> Unit = {
        Text(
                text = seldaroString("ui", "about"),
                fontWeight = FontWeight.Bold,
            )
    }

    /**
     * The "Back" description is fixed English and does not go through seldaroString, unlike the
     * other labels here.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }

    /**
     * remember keeps one onClick lambda across recompositions. AppNavigator.shared() is called
     * inside that lambda, so the navigator is looked up on each click rather than when the button
     * is composed.
     */
    internal val backButton: @Composable () -> Unit = {
        IconButton(
            onClick = remember { { AppNavigator.shared().navigateBackSafe() } },
            content = backIcon,
        )
    }

    /**
     * Only the container colour is overridden to the theme's surface. Every other TopAppBar colour
     * keeps the TopAppBarDefaults value.
     */
    internal val topAppBar: @Composable () -> Unit = {
        TopAppBar(
            title = aboutTitle,
            navigationIcon = backButton,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface,
            ),
        )
    }

    /**
     * The Box fills the parent's constraints and centres the icon, so the parent decides the
     * logo's area. The icon's own size stays fixed either way.
     */
    internal val appLogo: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The spacing token touchPlus is used here as the icon's width and height. The
            // onPrimaryContainer tint assumes a primary-container background behind the logo.
            Icon(
                imageVector = Icons.Default.Storefront,
                contentDescription = seldaroString("ui", "app_logo"),
                modifier = Modifier.size(SeldaroDesignSystem.spacing.touchPlus),
                tint = MaterialTheme.colorScheme.onPrimaryContainer,
            )
        }
    }

    /**
     * The receiver is ColumnScope because aboutCardContent is passed as the card's content. The
     * inner Column adds lg padding on all sides and sm gaps between the two texts.
     */
    internal val aboutCardContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SeldaroDesignSystem.spacing.lg),
            verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = seldaroString("ui", "about_seldaro"),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            // The localized string and the fixed English sentence are joined as written. Nothing
            // is inserted between them, so any separating space must already be in the looked-up
            // text.
            Text(
                text = "${seldaroString("ui", "seldaro_is_a_comprehensive_commerce_platform")}We help businesses manage inventory, customers, and operations efficiently.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    /**
     * SeldaroElevatedCard receives an explicit shape and container colour here. The card spans the
     * item's full width, and its padding comes only from aboutCardContent.
     */
    internal val aboutCard: @Composable LazyItemScope.() -> Unit = {
        SeldaroElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = SeldaroDesignSystem.shapes.medium,
            colors = CardDefaults.elevatedCardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            ),
            content = aboutCardContent,
        )
    }

    internal val connectWithUsHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = seldaroString("ui", "connect_with_us"),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
    }

    /**
     * The sm top padding adds a gap above this heading. connectWithUsHeader has no such padding,
     * although both use the same colour, weight and style.
     */
    internal val legalHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = seldaroString("ui", "legal"),
            modifier = Modifier.padding(top = SeldaroDesignSystem.spacing.sm),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
    }

    internal val footer: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The divider's vertical sm padding adds to the Column's sm spacing. The gap between
            // the divider and the first line is therefore larger than the gap between the two
            // lines.
            HorizontalDivider(modifier = Modifier.padding(vertical = SeldaroDesignSystem.spacing.sm))
            Text(
                text = seldaroString("ui", "made_with_by_seldaro"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The footer's second line uses bodySmall, one step below the line above. Both lines
            // are centred within the full width.
            Text(
                text = seldaroString("ui", "2026_seldaro_all_rights_reserved"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
