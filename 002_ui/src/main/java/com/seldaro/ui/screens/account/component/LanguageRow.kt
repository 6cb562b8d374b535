/*
 * Renders a tappable account-settings row that shows a language icon, a localized language label
 * with the current language's name in parentheses, and a forward arrow. Tapping anywhere on the
 * row asks the shared navigator to open the language selection route.
 */
package com.seldaro.ui.screens.account.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowCircleRight
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.seldaro.core.feature.auth.model.Language
import com.seldaro.core.navigation.AccountRoute
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * A null language falls back to an empty name in both the label and the icon description.
 */
@Composable
fun LanguageRow(language: Language?) {
    // Modifier order matters: the first padding insets the coloured box from the screen edges, and
    // the clip keeps the click ripple inside the rounded shape. The last padding sits inside the
    // clickable area, so the whole box responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SeldaroDesignSystem.spacing.avatarMedium)
            .padding(
                start = SeldaroDesignSystem.spacing.sm,
                end = SeldaroDesignSystem.spacing.sm
            )
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerHigh,
                shape = SeldaroDesignSystem.shapes.small
            )
            .clip(
                shape = SeldaroDesignSystem.shapes.small
            )
            .clickable {
                // The row keeps no state and only triggers navigation.
                AppNavigator.shared().navigate(AccountRoute.SelectLanguage)
            }
            .padding(SeldaroDesignSystem.spacing.xs),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weights split the row width in proportion 0.05 : 0.20 : 0.03. Of the 0.28 total, the
        // label gets about 71%, the icon about 18% and the arrow about 11%.
        val languageName = "${language?.name ?: ""}"
        // Icon
        Icon(
            modifier = Modifier.weight(0.05f),
            imageVector = Icons.Filled.Language,
            contentDescription = "Language ($languageName)",
            tint = MaterialTheme.colorScheme.primary
        )

        // Label
        Text(
            text = "${AppLocalization().localization().accounts.language} (${language?.name ?: ""})",
            modifier = Modifier.weight(0.20f)
        )

        // Forward Arrow
        Icon(
            modifier = Modifier.weight(0.03f),
            imageVector = Icons.Filled.ArrowCircleRight,
            contentDescription = "Language",
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
