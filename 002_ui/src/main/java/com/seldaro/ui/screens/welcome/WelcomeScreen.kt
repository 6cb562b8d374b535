/*
 * Draws the onboarding welcome screen: a gradient hero with an empty circular logo tile, the app
 * name and a tagline, followed by a scrolling column of four feature cards and a "Get started"
 * button. WelcomeScreen sets a remembered flag once on first composition, and two animated floats
 * driven by that flag scale and fade the whole layout through one graphics layer. FeatureRow is a
 * private helper that renders one icon, title and description card and holds no state of its own.
 * The only navigation is the button's click, which sends the shared AppNavigator to the login
 * route.
 */
package com.seldaro.ui.screens.welcome

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Analytics
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.seldaro.core.app.AppConfig
import com.seldaro.core.navigation.AuthRoute
import com.seldaro.ui.component.premium.PremiumCTA
import com.seldaro.ui.component.premium.seldaroPress
import com.seldaro.ui.component.signature.GradientHero
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent
import com.seldaro.ui.theme.SeldaroIdentity
import com.seldaro.ui.theme.SeldaroMotion

/**
 * Onboarding welcome screen.
 *
 *  - hero height comes from [SeldaroIdentity]
 *  - logo tile sits in `surfaceContainerLowest`
 *  - feature icon tiles use `primaryContainer`
 *  - CTA fires `Light` haptic
 *  - entrance motion uses `seldaroBounce`
 */
@Composable
fun WelcomeScreen() {
    // Short aliases for the design-system spacing, color and typography tokens that the rest of
    // the layout reads.
    val s = SeldaroDesignSystem.spacing
    val c = SeldaroDesignSystem.colors
    val t = SeldaroDesignSystem.typography

    // First-paint entrance: scale from 0.94 -> 1.0 and fade in.
    var appeared by remember { mutableStateOf(false) }
    // Keyed on Unit, this effect runs once each time the screen enters composition, so the flag
    // flips from false to true after the first frame and gives both animations a change to animate
    // toward; because the flag uses remember, leaving and re-entering composition resets it and
    // replays the entrance.
    LaunchedEffect(Unit) { appeared = true }
    // Targets 0.94 while the flag is false and 1 once it flips, so the content grows by six
    // percent into place.
    val enterScale by animateFloatAsState(
        targetValue = if (appeared) 1f else 0.94f,
        animationSpec = SeldaroMotion.seldaroBounce,
        label = "welcomeEnterScale",
    )
    // Uses the same spec as the scale, so the fade from 0 to 1 starts on the same frame as the
    // scale change.
    val enterAlpha by animateFloatAsState(
        targetValue = if (appeared) 1f else 0f,
        animationSpec = SeldaroMotion.seldaroBounce,
        label = "welcomeEnterAlpha",
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                // The values are read inside the graphicsLayer lambda, so each animation frame
                // updates only the layer instead of recomposing the column; the transform covers
                // the hero and the feature list together.
                scaleX = enterScale
                scaleY = enterScale
                alpha = enterAlpha
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Hero
        GradientHero(
            height = SeldaroIdentity.heroGradientHeight,
        ) {
            // Fills the hero and centers the logo tile and both texts horizontally and vertically.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = s.xxl),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The content lambda is empty, so only the circular s.massive tile is drawn, with
                // its tonal and shadow elevation.
                Surface(
                    modifier = Modifier.size(s.massive),
                    shape = SeldaroDesignSystem.shapes.circle,
                    color = MaterialTheme.colorScheme.surfaceContainerLowest,
                    tonalElevation = SeldaroDesignSystem.elevation.e3,
                    shadowElevation = SeldaroDesignSystem.elevation.hero,
                ) {
                }

                Spacer(modifier = Modifier.height(s.md))

                // The title comes from AppConfig.shared() at composition time, not from a fixed
                // string.
                Text(
                    text = AppConfig.shared().appName,
                    style = t.headlineLarge.copy(fontWeight = FontWeight.Bold),
                    color = c.textPrimary,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(s.xs))
                Text(
                    text = "Business management, made delightful.",
                    style = t.titleMedium,
                    color = c.textSecondary,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Features
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = s.xxl, vertical = s.xxl),
            verticalArrangement = Arrangement.spacedBy(s.md),
        ) {
            // The cards are fixed and appear in call order; spacedBy(s.md) places an s.md gap
            // between every pair of children, spacers and button included.
            FeatureRow(
                icon = Icons.Default.Inventory,
                title = "Inventory Management",
                description = "Track products and stock levels in real time.",
            )
            FeatureRow(
                icon = Icons.Default.PointOfSale,
                title = "Sales & POS",
                description = "Quick billing with digital receipts and smart taxes.",
            )
            FeatureRow(
                icon = Icons.Default.People,
                title = "Customer Management",
                description = "Build relationships, loyalty, and repeat business.",
            )
            FeatureRow(
                icon = Icons.Default.Analytics,
                title = "Financial Reports",
                description = "Insights that grow your business every month.",
            )

            // Because the arrangement also spaces around Spacers, the gap above the button is s.md
            // + s.xl + s.md.
            Spacer(modifier = Modifier.height(s.xl))

            // The click navigates directly to AuthRoute.Login through the shared navigator, and
            // the Light haptic is handed to PremiumCTA along with the trailing arrow.
            PremiumCTA(
                text = "Get started",
                onClick = { AppNavigator.shared().navigate(AuthRoute.Login) },
                modifier = Modifier.fillMaxWidth(),
                trailingIcon = Icons.AutoMirrored.Filled.ArrowForward,
                haptic = SeldaroHapticEvent.Light,
            )

            // Leaves room below the button at the end of the scrollable content.
            Spacer(modifier = Modifier.height(s.xxl))
        }
    }
}

/**
 * Renders one full-width feature card: a rounded primaryContainer icon tile on the left and a
 * title over a description on the right; it takes only display data and returns nothing.
 */
@Composable
private fun FeatureRow(
    icon: ImageVector,
    title: String,
    description: String,
) {
    val s = SeldaroDesignSystem.spacing
    val c = SeldaroDesignSystem.colors
    val t = SeldaroDesignSystem.typography

    // Tonal and shadow elevation both use e1, so the cards sit lower than the e3 and hero
    // elevation of the logo tile.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            // Press feedback only; the card has no action.
            .seldaroPress(onClick = {}),
        shape = SeldaroDesignSystem.shapes.large,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        tonalElevation = SeldaroDesignSystem.elevation.e1,
        shadowElevation = SeldaroDesignSystem.elevation.e1,
    ) {
        Row(
            modifier = Modifier.padding(s.lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Surface passes its minimum size on to its content, so the Box below fills the
            // s.minTouch square and centering the icon places it in the middle of the tile.
            Surface(
                modifier = Modifier.size(s.minTouch),
                shape = SeldaroDesignSystem.shapes.medium,
                color = MaterialTheme.colorScheme.primaryContainer,
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // The title doubles as the icon's description, so accessibility services
                    // announce the title for both the icon and the text.
                    Icon(
                        imageVector = icon,
                        contentDescription = title,
                        modifier = Modifier.size(SeldaroDesignSystem.icons.md),
                        tint = MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                }
            }
            Spacer(modifier = Modifier.width(s.md))
            // Weight 1 gives the text column all the width left after the tile and spacer, so long
            // descriptions wrap inside the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    style = t.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                    color = c.textPrimary,
                )
                Text(
                    text = description,
                    style = t.bodySmall,
                    color = c.textSecondary,
                )
            }
        }
    }
}
