package com.seldaro.ui.screens.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.github.panpf.sketch.AsyncImage
import com.seldaro.core.app.AppConfig
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.navigation.external.ExternalBrowserService
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Has no fields; all data comes from shared singletons read inside Content, and every remembered
 * value lives in the composition rather than in the instance.
 */
class AboutScreen {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        // Read on every recomposition, and later used as a remember key, so a config that is not
        // equal to the previous one rebuilds the item builder.
        val appConfig = AppConfig.shared()
        // Computed once here, outside the Scaffold lambda, and reused for both the start and end
        // content padding of the list.
        val horizontalPadding = adaptiveHorizontalPadding()
        // Rebuilt when domainUrl or appName changes; the Twitter and Instagram handles read appName.
        val socialLinks =
            remember(appConfig.domainUrl, appConfig.appName) {
                // Four entries in a fixed order, which is the order the cards appear in. The Email
                // handle strips one leading scheme from domainUrl, trying https first and then
                // http, so only the host and anything after it follow the at sign; a path or
                // trailing slash is kept. Twitter and Instagram use the lowercased appName, so any
                // mix of cases maps to one lowercase profile path.
                listOf(
                    SocialLink(
                        name = "Website",
                        handle = appConfig.domainUrl,
                        icon = Icons.Default.Language,
                    ),
                    SocialLink(
                        name = "Email",
                        handle = "mailto:info@${appConfig.domainUrl.removePrefix("https://").removePrefix("http://")}",
                        icon = Icons.Default.Email,
                    ),
                    SocialLink(
                        name = "Twitter",
                        handle = "https://twitter.com/${appConfig.appName.lowercase()}",
                        icon = Icons.Default.Share,
                    ),
                    SocialLink(
                        name = "Instagram",
                        handle = "https://instagram.com/${appConfig.appName.lowercase()}",
                        icon = Icons.Default.PhotoCamera,
                    ),
                )
            }
        // No keys, so the list is built on the first composition and reused until Content leaves
        // the composition. Each route is a relative path that LegalLinkCard hands unchanged to the
        // navigator.
        val legalLinks =
            remember {
                listOf(
                    LegalLink("Privacy Policy", "policy/privacy"),
                    LegalLink("Terms of Service", "policy/terms"),
                    LegalLink("Refund Policy", "policy/refund"),
                    LegalLink("Shipping Policy", "policy/shipping"),
                )
            }

        // The Scaffold's inner padding is applied to the LazyColumn as a modifier, which keeps the
        // list clear of the top bar.
        Scaffold(
            topBar = ComposableSingletonsAboutScreenKt.topAppBar,
        ) { paddingValues ->
            val aboutContentPadding =
                PaddingValues(
                    start = horizontalPadding,
                    top = SeldaroDesignSystem.spacing.lg,
                    end = horizontalPadding,
                    bottom = SeldaroDesignSystem.spacing.lg,
                )
            // The item builder is remembered so LazyColumn gets the same lambda instance across
            // recompositions. It is rebuilt only when appConfig or either link list changes.
            // Strings from seldaroString are still read inside each item's composable content, so
            // they are resolved when the item composes, not when this lambda is built.
            val aboutContentItems: LazyListScope.() -> Unit =
                remember(appConfig, socialLinks, legalLinks) {
                    {
                        // Header item: logo or fallback tile, app name, tagline and version badge,
                        // stacked and centered with lg spacing between them.
                        item {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.lg),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // An empty logoUrl skips the image load and shows a placeholder of
                                // the same logoMedium size, so the header keeps the same layout in
                                // both cases.
                                if (appConfig.logoUrl.isNotEmpty()) {
                                    Box(modifier = Modifier.size(SeldaroDesignSystem.spacing.logoMedium)) {
                                        // Loads the logo asynchronously from the URL. The
                                        // enclosing Box fixes the size, so the slot is reserved
                                        // before the image arrives.
                                        AsyncImage(
                                            model = appConfig.logoUrl,
                                            contentDescription = seldaroString("ui", "app_logo"),
                                            modifier = Modifier.fillMaxSize(),
                                        )
                                    }
                                } else {
                                    // Fallback tile uses the primary container colors and the
                                    // glass shape, with a small tonal elevation.
                                    Surface(
                                        modifier = Modifier.size(SeldaroDesignSystem.spacing.logoMedium),
                                        shape = SeldaroDesignSystem.shapes.glass,
                                        color = MaterialTheme.colorScheme.primaryContainer,
                                        tonalElevation = SeldaroDesignSystem.spacing.xxs,
                                    ) {
                                        Box(
                                            modifier = Modifier.fillMaxSize(),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            // contentDescription is null because the icon is
                                            // decorative; the app name text directly below already
                                            // identifies the header.
                                            Icon(
                                                imageVector = Icons.Default.Info,
                                                contentDescription = null,
                                                tint = MaterialTheme.colorScheme.onPrimaryContainer,
                                            )
                                        }
                                    }
                                }
                                // The name is shown exactly as configured, while the social
                                // handles use its lowercase form.
                                Text(
                                    text = appConfig.appName,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.headlineMedium,
                                )
                                // Centered because a long tagline can wrap across several lines of
                                // the column width.
                                Text(
                                    text = appConfig.tagline,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                                // Version badge sits on the highest surface container tone with
                                // the small shape.
                                Surface(
                                    shape = SeldaroDesignSystem.shapes.small,
                                    color = MaterialTheme.colorScheme.surfaceContainerHighest,
                                ) {
                                    // The Version prefix is a fixed English string, unlike the
                                    // localized section headings below.
                                    Text(
                                        text = "Version ${appConfig.version}",
                                        modifier =
                                            Modifier.padding(
                                                horizontal = SeldaroDesignSystem.spacing.lg,
                                                vertical = SeldaroDesignSystem.spacing.sm,
                                            ),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.labelLarge,
                                    )
                                }
                            }
                        }

                        // Section heading above the social cards, looked up in the ui table under
                        // social_media.
                        item {
                            Text(
                                text = seldaroString("ui", "social_media"),
                                modifier = Modifier.fillMaxWidth(),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleMedium,
                            )
                        }

                        // Subtitle under the social heading, drawn in the muted onSurfaceVariant
                        // color.
                        item {
                            Text(
                                text = seldaroString("ui", "get_in_touch"),
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }

                        // Keys are the display names, so every SocialLink name must be unique.
                        // LazyColumn rejects duplicate keys at runtime.
                        items(items = socialLinks, key = { it.name }) { socialLink ->
                            SocialLinkCard(socialLink)
                        }

                        // Legal section heading, styled the same as the social heading.
                        item {
                            Text(
                                text = seldaroString("ui", "legal"),
                                modifier = Modifier.fillMaxWidth(),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleMedium,
                            )
                        }

                        // Keys are the policy titles, so every LegalLink title must be unique for
                        // the same reason as the social keys; the four fixed titles are all
                        // distinct.
                        items(items = legalLinks, key = { it.title }) { legalLink ->
                            LegalLinkCard(legalLink)
                        }

                        item {
                            Surface(
                                shape = SeldaroDesignSystem.shapes.small,
                                color = MaterialTheme.colorScheme.surfaceContainer,
                            ) {
                                // Footer text is padded lg on every side and centered within its
                                // surface.
                                Text(
                                    text = seldaroString("ui", "copyright"),
                                    modifier =
                                        Modifier.padding(
                                            horizontal = SeldaroDesignSystem.spacing.lg,
                                            vertical = SeldaroDesignSystem.spacing.lg,
                                        ),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.labelLarge,
                                )
                            }
                        }
                    }
                }
            // contentPadding sits inside the scrollable area, so the lg top and bottom gaps scroll
            // with the items instead of clipping them. The xxl spacing applies between every pair
            // of items, including adjacent cards in the same section.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentPadding = aboutContentPadding,
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xxl),
                content = aboutContentItems,
            )
        }
    }
}

/**
 * Renders one social entry as a full-width clickable card holding an icon badge, the name with the
 * handle beneath it, and a trailing open-in-new icon.
 */
@Composable
internal fun SocialLinkCard(link: SocialLink) {
    SeldaroElevatedCard(
        modifier =
            Modifier
                .fillMaxWidth(),
        colors =
            CardDefaults.elevatedCardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            ),
        shape = SeldaroDesignSystem.shapes.medium,
        onClick = {
            try {
                // The browser service hands the link to the opener the app registered. The catch
                // keeps a tap from crashing the screen when the service is missing, so a failure is
                // only logged and the user sees nothing.
                ExternalBrowserService.shared().openLink(link.handle)
            } catch (e: Exception) {
                // e.message can be null, in which case the string template prints the word null
                // after the handle.
                SeldaroLogger.e("AboutScreen", "Failed to open ${link.handle}: ${e.message}")
            }
        }
    ) {
        // lg padding on all sides, with md gaps between the badge, the text column and the
        // trailing icon.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(SeldaroDesignSystem.spacing.lg),
            horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Circular badge sized to the minimum touch dimension, holding the link's icon at xxl
            // size and centered inside.
            Surface(
                modifier = Modifier.size(SeldaroDesignSystem.spacing.minTouch),
                shape = CircleShape,
                color = MaterialTheme.colorScheme.primaryContainer
            ) {
                Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                    Icon(
                        imageVector = link.icon,
                        contentDescription = "",
                        modifier = Modifier.size(SeldaroDesignSystem.spacing.xxl),
                        tint = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                }
            }

            // weight(1f) gives the text column all the width left after the badge and trailing
            // icon, which keeps the trailing icon against the end edge even for short names.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = link.name,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface
                )
                // The same handle string is both shown here and passed to openLink, so it must be a
                // full openable URI, not a display-only name.
                Text(
                    text = link.handle,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // Trailing hint that the tap leaves the app; its description is localized under
            // open_link.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.OpenInNew,
                contentDescription = seldaroString("ui", "open_link"),
                modifier = Modifier.size(SeldaroDesignSystem.spacing.xl),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Renders one legal entry as a full-width card that navigates within the app to the link's route
 * instead of opening a browser; the route string is passed as is.
 */
@Composable
internal fun LegalLinkCard(link: LegalLink) {
    SeldaroElevatedCard(
        modifier =
            Modifier
                .fillMaxWidth(),
        colors =
            CardDefaults.elevatedCardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            ),
        shape = SeldaroDesignSystem.shapes.medium,
        onClick = {
            AppNavigator.shared().navigate(link.route)
        }
    ) {
        // SpaceBetween pushes the title to the start and the chevron to the end of the card.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(SeldaroDesignSystem.spacing.lg),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = link.title,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colorScheme.onSurface
            )

            // The chevron marks the card as leading to another screen; its description comes from
            // view_details.
            Icon(
                imageVector = Icons.Default.ChevronRight,
                contentDescription = seldaroString("ui", "view_details"),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
