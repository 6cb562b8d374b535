/*
 * Builds the policies-and-legal index screen in Jetpack Compose. Content puts together a fixed
 * list of four Policy entries, each with a localized title, a shared "last updated" string, an
 * icon and a route string. It shows them under a top bar inside a scrolling column. PolicyCard
 * draws each entry, and a tap on it passes the entry's route to AppNavigator.shared(). The top
 * bar's back action goes through the same navigator via navigateBackSafe, so every way off this
 * screen goes through that one shared navigator.
 */
package com.seldaro.ui.screens.policy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.AssignmentReturn
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.component.navigation.SeldaroTopBar
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * The policy index: an intro line and one [PolicyCard] per policy page.
 */
class PolicyListScreen {

    @Composable
    fun Content() {
        // The "last updated" string is looked up once and passed as the second argument of every
        // entry, so all four cards get the same value.
        val updated = seldaroString("ui", "last_updated_february_2026")
        // The list order is the on-screen order. Each route string is handed unchanged to
        // AppNavigator.navigate when its card is tapped. The list is rebuilt on each recomposition
        // of Content.
        val policies = listOf(
            Policy(seldaroString("ui", "privacy_policy"), updated, Icons.Default.PrivacyTip, "policy/privacy"),
            Policy(seldaroString("ui", "terms_of_service"), updated, Icons.Default.Description, "policy/terms"),
            Policy(seldaroString("ui", "refund_policy"), updated, Icons.AutoMirrored.Filled.AssignmentReturn, "policy/refund"),
            Policy(seldaroString("ui", "shipping_policy"), updated, Icons.Default.LocalShipping, "policy/shipping"),
        )
        Column(modifier = Modifier.fillMaxSize()) {
            SeldaroTopBar(
                title = seldaroString("ui", "policies_legal"),
                onBack = { AppNavigator.shared().navigateBackSafe() }
            )
            // weight(1f) gives this column the height left below the top bar, so only the intro
            // and cards scroll while the bar stays put. verticalScroll comes before padding, so
            // the lg padding sits inside the scrolled content and scrolls with it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(SeldaroDesignSystem.spacing.lg),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)
            ) {
                Text(
                    text = seldaroString("ui", "please_read_our_policies_to_understand_your_righ"),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Cards follow the intro text with md spacing between every child, from the
                // column's spacedBy arrangement.
                policies.forEach { PolicyCard(it) }
            }
        }
    }
}

/**
 * Draws one full-width tappable card: an icon tile, the title over the description, and a trailing
 * chevron. The onClick on the whole card is the only navigation trigger, so taps on the icon or
 * chevron also navigate.
 */
@Composable
private fun PolicyCard(policy: Policy) {
    SeldaroElevatedCard(
        onClick = { AppNavigator.shared().navigate(policy.route) },
        modifier = Modifier.fillMaxWidth(),
        colors =
            CardDefaults.elevatedCardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            ),
        shape = SeldaroDesignSystem.shapes.medium,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(SeldaroDesignSystem.spacing.lg),
            horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tile is a touchPlus-sized square with a primaryContainer fill. The Box centres
            // the smaller sectionGap-sized icon inside it.
            Surface(
                modifier = Modifier.size(SeldaroDesignSystem.spacing.touchPlus),
                shape = SeldaroDesignSystem.shapes.medium,
                color = MaterialTheme.colorScheme.primaryContainer,
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        policy.icon,
                        contentDescription = "",
                        modifier = Modifier.size(SeldaroDesignSystem.spacing.sectionGap),
                        tint = MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                }
            }

            // weight(1f) makes the text column take all width between the icon tile and the
            // chevron, which keeps the chevron pinned to the end edge even for short titles.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xs),
            ) {
                Text(
                    text = policy.title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    text = policy.description,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            // This chevron is the only element in the card given a localized content description.
            Icon(
                Icons.Default.ChevronRight,
                contentDescription = seldaroString("ui", "view_details"),
                modifier = Modifier.size(SeldaroDesignSystem.spacing.xl),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
