/*
 * Defines the fixed pieces of the help screen once, as composable lambdas held in vals of a single
 * object, so each piece is one lambda instance that callers pass into Compose slots. Some pieces
 * are assembled from others: the top app bar takes the title and the back button, the back button
 * takes the back icon, and the support card item takes the card content, which takes the icon box.
 * Lambdas typed with a LazyItemScope receiver can be handed straight to a lazy list item, and the
 * rest fill icon, title or text slots. Both click handlers go through the shared AppNavigator
 * instance.
 */
package com.seldaro.ui.screens.support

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material.icons.filled.Support
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.core.navigation.AppCommonRoute
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Composable singletons cache for HelpScreen.
 *
 * Holds cached lambda compositions for the static parts of the help screen.
 */
internal object ComposableSingletonsHelpScreenKt {
    /**
     * Cached top app bar title.
     * Uses seldaroString for localization.
     */
    internal val titleLambda =
        @Composable {
            // The string is looked up each time this lambda composes, not when the object is
            // created, because the call sits inside the lambda body.
            Text(
                text = seldaroString("ui","help_support"),
                fontWeight = FontWeight.Bold,
            )
        }

    /**
     * Cached back button icon.
     * Uses the auto-mirrored arrow.
     */
    internal val backIconLambda =
        @Composable {
            // The auto-mirrored arrow flips for right-to-left layouts, so the icon points the way
            // back in either direction.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
            )
        }

    /**
     * Cached back button.
     * Navigates back through the shared navigator.
     */
    internal val backButtonLambda =
        @Composable {
            // The button reuses the backIconLambda instance as its content rather than building a
            // new icon, and each click calls navigateBackSafe on the shared navigator.
            IconButton(
                onClick = { AppNavigator.shared().navigateBackSafe() },
                content = backIconLambda,
            )
        }

    /**
     * Cached top app bar configuration.
     * Uses the theme surface color as container color.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val topAppBarLambda =
        @Composable {
            // TopAppBar is an experimental Material 3 API, which is why the property carries the
            // opt-in; the container colour is read from the theme during composition, so it
            // follows whichever colour scheme is active.
            TopAppBar(
                title = titleLambda,
                navigationIcon = backButtonLambda,
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.surface,
                    ),
            )
        }

    /**
     * Cached search bar placeholder.
     * Uses seldaroString for localization.
     */
    internal val searchPlaceholderLambda =
        @Composable {
            // Meant for the placeholder slot of the search field, and it is localized through the
            // same lookup as the other labels.
            Text(seldaroString("ui","search_for_help"))
        }

    /**
     * Cached search icon.
     */
    internal val searchIconLambda =
        @Composable {
            // The content description is localized, so screen readers announce the search icon in
            // the current language.
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = seldaroString("ui","search"),
            )
        }

    /**
     * Cached clear search icon.
     */
    internal val clearIconLambda =
        @Composable {
            // Same pattern as the search icon, with a localized label for the clear action.
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = seldaroString("ui","clear"),
            )
        }

    /**
     * Cached support icon box composable.
     * Used in the Contact Support card.
     */
    internal val supportBoxLambda =
        @Composable {
            // The box fills whatever hosts it and centres the icon; inside cardContentLambda that
            // host is a square Surface of spacing.minTouch, so the spacing.xxl icon sits in its
            // middle.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The onPrimary tint contrasts with the primary colour of the Surface that hosts
                // this box.
                Icon(
                    imageVector = Icons.Default.Support,
                    contentDescription = "",
                    modifier = Modifier.size(SeldaroDesignSystem.spacing.xxl),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }

    /**
     * Cached support card content.
     * Contains icon, title, description, and chevron.
     */
    internal val cardContentLambda: @Composable (ColumnScope.() -> Unit) =
        @Composable {
            // The row spans the card width with spacing.lg padding on every side and spacing.md
            // gaps between its three children, all centred vertically.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(SeldaroDesignSystem.spacing.lg),
                horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The square has a fixed size of spacing.minTouch and a primary fill, and it draws
                // supportBoxLambda as its content.
                Surface(
                    modifier =
                        Modifier
                            .size(SeldaroDesignSystem.spacing.minTouch),
                    shape = SeldaroDesignSystem.shapes.small,
                    color = MaterialTheme.colorScheme.primary,
                    content = supportBoxLambda,
                )

                // weight(1f) gives this column all the width the fixed-size Surface and chevron
                // leave over, which keeps the chevron at the end edge however long the texts are.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    // onPrimaryContainer is used here and below because cardItemLambda puts this
                    // content on a primaryContainer background.
                    Text(
                        text = seldaroString("ui","contact_support"),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                    // The subtitle uses the smaller bodySmall style under the semibold title.
                    Text(
                        text = seldaroString("ui","get_help_from_our_team"),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                }

                // The chevron takes the same onPrimaryContainer tint as the texts beside it.
                Icon(
                    imageVector = Icons.Default.ChevronRight,
                    contentDescription = seldaroString("ui","view_details"),
                    tint = MaterialTheme.colorScheme.onPrimaryContainer,
                )
            }
        }

    /**
     * Cached single-item [LazyItemScope] lambda for the Contact Support card.
     *
     * Navigates to the [AppCommonRoute.SupportContact] route.
     */
    internal val cardItemLambda: @Composable (LazyItemScope.() -> Unit) =
        @Composable {
            // The ColumnScope type of cardContentLambda matches the card's content slot, so the
            // lambda can be passed without a wrapper; a tap opens the SupportContact route through
            // the shared navigator.
            SeldaroElevatedCard(
                onClick = { AppNavigator.shared().navigate(AppCommonRoute.SupportContact) },
                modifier = Modifier.fillMaxWidth(),
                shape = SeldaroDesignSystem.shapes.medium,
                colors =
                    CardDefaults.elevatedCardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                    ),
                content = cardContentLambda,
            )
        }

    /**
     * Cached single-item [LazyItemScope] lambda for the FAQ section header.
     */
    internal val faqHeaderLambda: @Composable (LazyItemScope.() -> Unit) =
        @Composable {
            // The sm top padding adds space only above the header, with none below it.
            Text(
                text = seldaroString("ui","frequently_asked_questions"),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.padding(top = SeldaroDesignSystem.spacing.sm),
            )
        }

    /**
     * Cached single-item [LazyItemScope] lambda for the "No Results" empty state.
     */
    internal val noResultsLambda: @Composable (LazyItemScope.() -> Unit) =
        @Composable {
            // The xxxl vertical padding keeps the empty state well apart from the content above
            // and below it, and its children are centred horizontally.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = SeldaroDesignSystem.spacing.xxxl),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon is sized with spacing.massive so it stands out as the main visual of
                // the empty state.
                Icon(
                    imageVector = Icons.Default.SearchOff,
                    contentDescription = seldaroString("ui","no_results_found"),
                    modifier = Modifier.size(SeldaroDesignSystem.spacing.massive),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // A fixed spacing.lg gap separates the icon from the message.
                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.lg))
                // The message uses the same localized string as the icon's content description.
                Text(
                    text = seldaroString("ui","no_results_found"),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
}
