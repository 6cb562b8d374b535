/*
 * Draws a full-height screen with a top bar and a padded, scrollable column holding a bold heading
 * and one body line. Text comes from seldaroString lookups in the "ui" group and spacing from
 * SeldaroDesignSystem, and the back action goes through the shared AppNavigator.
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

/**
 * Minimal placeholder screen for Refund Policy.
 */
class RefundPolicyScreen {

    @Composable
    fun Content() {
        // The outer column fills the screen so the inner weighted column can take whatever height
        // the top bar leaves.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title uses the same string key as the heading below.
            SeldaroTopBar(
                title = seldaroString("ui", "refund_policy"),
                onBack = { AppNavigator.shared().navigateBackSafe() }
            )
            // Applying weight(1f) before verticalScroll gives the scroll area a bounded height,
            // and padding placed after the scroll modifier sits inside the scrolling content.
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
                    text = seldaroString("ui", "refund_policy"),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold
                )
                // Shows the text for the coming_soon key.
                Text(
                    text = seldaroString("ui", "coming_soon"),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
