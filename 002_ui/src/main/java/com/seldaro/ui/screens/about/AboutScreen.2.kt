package com.seldaro.ui.screens.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.core.log.SeldaroLogger
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
internal fun SocialLinkCard(link: SocialLink) {
    // CompositionLocals can only be read during composition, so the handler is captured here for
    // use inside the onClick lambda.
    val uriHandler = LocalUriHandler.current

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
                // openUri throws when no app can handle the URI or the string is not a valid URI.
                // The catch keeps a tap from crashing the screen, so a failure is only logged and
                // the user sees nothing.
                uriHandler.openUri(link.handle)
            } catch (e: Exception) {
                SeldaroLogger.e("AboutScreen", "Failed to open ${link.handle}: ${e.message}")
            }
        }
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(SeldaroDesignSystem.spacing.lg),
            horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The badge is sized to the minimum touch size with the smaller xxl icon centered
            // inside it, keeping a margin around the glyph.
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

            // weight(1f) gives the text column all width left after the badge and trailing icon,
            // so a long handle wraps instead of pushing the icon off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = link.name,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface
                )
                // The same handle string is both shown here and passed to openUri, so it must be a
                // full openable URI, not a display-only name.
                Text(
                    text = link.handle,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            Icon(
                imageVector = Icons.AutoMirrored.Filled.OpenInNew,
                contentDescription = seldaroString("ui", "open_link"),
                modifier = Modifier.size(SeldaroDesignSystem.spacing.xl),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

@Composable
internal fun LegalLinkCard(link: LegalLink) {
    // Legal links open an in-app route through the shared navigator rather than an external URI,
    // so this path has no error handling.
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

            Icon(
                imageVector = Icons.Default.ChevronRight,
                contentDescription = seldaroString("ui", "view_details"),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
