/*
 * Renders a full-screen shipping policy page with a top bar above a scrollable body. The back
 * action pops the shared app navigator. The body shows a bold heading and a body text, both
 * localized strings from the "ui" group.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.ui.component.navigation.SeldaroTopBar
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

class ShippingPolicyScreen {

    @Composable
    fun Content() {
        // The outer column fills the screen so the body below the top bar can claim whatever
        // height is left.
        Column(modifier = Modifier.fillMaxSize()) {
            SeldaroTopBar(
                title = seldaroString("ui", "shipping_policy"),
                onBack = { AppNavigator.shared().navigateBackSafe() },
            )

            // weight(1f) gives this column the remaining height. Scrolling is applied before
            // padding, so the padding sits inside the scroll area and moves with the content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(SeldaroDesignSystem.spacing.lg),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.lg),
            ) {
                // The heading reuses the top bar's title key, so both always show the same
                // localized text.
                Text(
                    text = seldaroString("ui", "shipping_policy"),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = seldaroString("ui", "coming_soon"),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}
