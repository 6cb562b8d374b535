/*
 * Shows a terms-of-service page as a full-screen column: a top bar whose back action goes through
 * the shared app navigator, then a scrollable area holding a bold heading and a body text. Both
 * texts come from the "ui" string group through seldaroString.
 */
package com.seldaro.ui.screens.policy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.ui.component.navigation.SeldaroTopBar
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

class TermsScreen {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bar's title uses the same string key as the heading below.
            SeldaroTopBar(
                title = seldaroString("ui", "terms_of_service"),
                onBack = { AppNavigator.shared().navigateBackSafe() }
            )

            // weight(1f) gives this column only the height left under the bar, so verticalScroll
            // has a bounded viewport; padding comes after the scroll modifier, so the padding
            // scrolls along with the text.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(SeldaroDesignSystem.spacing.lg),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.lg),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = seldaroString("ui", "terms_of_service"),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = seldaroString("ui", "coming_soon"),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
