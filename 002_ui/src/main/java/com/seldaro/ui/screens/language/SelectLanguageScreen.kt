/*
 * Shows a list of the view model's languages, keeps the user's pick as a local draft, and applies
 * that draft only when the save button is pressed. The draft starts from the view model's current
 * language and is reset whenever that language's code changes. Saving updates the view model and
 * the string lookup, shows a success alert, then navigates back. Each row is drawn by
 * languageItem, which marks the draft by comparing language codes rather than objects.
 */
package com.seldaro.ui.screens.language

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.core.feature.auth.model.Language
import com.seldaro.commerce.feature.alert.handler.AlertHandler
import com.seldaro.ui.component.feedback.SeldaroLoader
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.premium.PremiumCTA
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.locale.SeldaroStrings
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

class SelectLanguageScreen {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        // These strings are resolved during composition because the save handler runs outside
        // composition and can only pass on text that was already looked up.
        val languageSelectedTitle = seldaroString("ui", "success")
        val languageSelectedMessage = seldaroString("ui", "language_updated_successfully")

        // Setup ViewModel and Adaptive Spacing
        val viewModel = rememberViewModel { AuthViewModel() }
        // The State object is kept instead of being delegated, so each later read of .value sees
        // the latest emitted language.
        val currentLanguage = viewModel.selectedLanguage.collectAsState()
        val horizontalPadding = adaptiveHorizontalPadding()
        
        // State management
        val languages = remember { viewModel.allLanguageList }
        // The draft is separate from the view model, so tapping a row changes nothing outside this
        // screen until save.
        var selectedLanguage by remember { mutableStateOf(currentLanguage.value) }

        // Sync state if ViewModel updates externally
        LaunchedEffect(currentLanguage.value.code) {
            selectedLanguage = currentLanguage.value
        }

        Scaffold(
            topBar = selectLanguageTopBarLambda,
            bottomBar = {
                Surface(modifier = Modifier.fillMaxWidth(), tonalElevation = SeldaroDesignSystem.spacing.xxs, shadowElevation = SeldaroDesignSystem.spacing.sm) {
                    PremiumCTA(
                        text = seldaroString("ui", "save_language"),
                        onClick = {
                            viewModel.updateLanguage(selectedLanguage)
                            SeldaroStrings.setLanguage(selectedLanguage.code)
                            AlertHandler.shared().showAlert(title = languageSelectedTitle, message = languageSelectedMessage)
                            AppNavigator.shared().navigateBackSafe()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = horizontalPadding)
                            .padding(vertical = SeldaroDesignSystem.spacing.lg),
                        leadingIcon = Icons.Default.Check,
                        haptic = SeldaroHapticEvent.Success
                    )
                }
            }
        ) { innerPadding ->

            // Display Loading Indicator
            SeldaroLoader(viewModel = viewModel)

            // Language List
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                contentPadding = PaddingValues(
                    start = horizontalPadding,
                    top = SeldaroDesignSystem.spacing.lg,
                    end = horizontalPadding,
                    bottom = SeldaroDesignSystem.spacing.celebration
                ),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)
            ) {
                // Language count
                item {
                    // The count is an unkeyed header item. With 5 languages it renders the
                    // localized label followed by " = 5".
                    Text(
                        text = AppLocalization().localization().accounts.totalLanguage + " = " + languages.size,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                // Codes serve as LazyColumn keys, so they must be unique, because Compose throws
                // on duplicate keys. Selection is matched on the same code.
                items(languages, key = { it.code }) { language ->
                    languageItem(
                        language = language,
                        isSelected = selectedLanguage.code == language.code,
                        onClick = { selectedLanguage = language }
                    )
                }
            }
        }
    }

}

/** One language row: its name, with a check when it is the [isSelected] draft; a tap picks it. */
@Composable
private fun languageItem(language: Language, isSelected: Boolean, onClick: () -> Unit) {
    // Passing onClick to Surface makes the whole row the tap target. Its colour also shows the
    // selection.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = SeldaroDesignSystem.shapes.medium,
        color = if (isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainerLowest
    ) {
        Row(modifier = Modifier.padding(SeldaroDesignSystem.spacing.lg), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) takes the remaining width, which pushes the check icon to the row's end.
            Text(text = language.name, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            if (isSelected) {
                // The icon has no content description because it only repeats what the row colour
                // already shows.
                Icon(imageVector = Icons.Default.Check, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            }
        }
    }
}
