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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.ui.component.navigation.SeldaroTopBar
import com.seldaro.ui.html_page.privacy.PrivacyPolicy
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * The privacy policy page: the entries of [PrivacyPolicy] under the title, each an optional
 * heading, its body and an optional sub-body.
 */
class PrivacyPolicyScreen {

    @Composable
    fun Content() {
        val entries = remember { PrivacyPolicy().getPrivacyPolicy() }
        Column(modifier = Modifier.fillMaxSize()) {
            SeldaroTopBar(
                title = seldaroString("ui", "privacy_policy"),
                onBack = { AppNavigator.shared().navigateBackSafe() }
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(SeldaroDesignSystem.spacing.lg),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)
            ) {
                entries.forEach { entry ->
                    if (entry.htmlHeader.isNotEmpty()) {
                        Text(text = entry.htmlHeader, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    }
                    Text(text = entry.body, style = MaterialTheme.typography.bodyLarge)
                    if (entry.subBody.isNotEmpty()) {
                        Text(text = entry.subBody, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
