/*
 * Shows a settings screen where the user picks one of four theme options, and applies the choice
 * through SeldaroTheme. The selection is a string id kept in Compose state. It starts from the
 * saved theme_mode preference when that value is a valid mode, and otherwise from the mode
 * SeldaroTheme currently holds. Tapping a card writes that card's id into the state, which redraws
 * every radio button. A LaunchedEffect keyed on the id then maps it to a SeldaroThemeMode and
 * passes it to SeldaroTheme.setMode. The header, labels and preview rows are shared composable
 * lambdas, while the option cards and the info card are built here.
 */
package com.seldaro.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.seldaro.storage.store.UserDefaults
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroTheme
import com.seldaro.ui.theme.SeldaroThemeMode

/**
 * Has no fields: the selection lives in composition state and the applied mode lives in
 * SeldaroTheme, so every state this screen uses is rebuilt when Content is composed again.
 */
class ThemeSettingsScreen {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        // Read during composition and used for both the start and end content padding, so the list
        // stays centred with equal side margins.
        val horizontalPadding = adaptiveHorizontalPadding()
        // Built once per composition lifetime so the list is not rebuilt on each recomposition.
        // Each id must be unique, because it is also the LazyColumn item key, and must match one
        // of the strings mapped to a SeldaroThemeMode below.
        val themes = remember {
            listOf(
                ThemeOption(
                    id = "system",
                    name = "System Default",
                    description = "Follow system theme",
                    icon = Icons.Default.PhoneAndroid
                ),
                ThemeOption(
                    id = "light",
                    name = "Light Mode",
                    description = "Always use light theme",
                    icon = Icons.Default.LightMode
                ),
                ThemeOption(
                    id = "dark",
                    name = "Dark Mode",
                    description = "Always use dark theme",
                    icon = Icons.Default.DarkMode
                ),
                ThemeOption(
                    id = "black",
                    name = "Pure Black",
                    description = "OLED-friendly pure-black dark theme",
                    icon = Icons.Default.DarkMode
                )
            )
        }
        // Seed the selection from the saved preference and fall back to the current
        // in-memory mode when the saved value is not a valid mode.
        var selectedTheme by remember {
            // SeldaroTheme.setMode below writes this key back.
            val saved = UserDefaults.shared().retrieve(THEME_PREF_KEY)
            mutableStateOf(
                if (SeldaroTheme.savedModeOrNull(saved) != null) {
                    saved
                } else {
                    // This when is an expression, so it must cover every SeldaroThemeMode. A new
                    // mode needs a branch here, a branch in the mapping below and a matching
                    // ThemeOption.
                    when (SeldaroTheme.mode.value) {
                        SeldaroThemeMode.LIGHT -> "light"
                        SeldaroThemeMode.DARK -> "dark"
                        SeldaroThemeMode.BLACK -> "black"
                        SeldaroThemeMode.SYSTEM -> "system"
                    }
                }
            )
        }

        // Apply the theme whenever the selection changes.
        LaunchedEffect(selectedTheme) {
            // Turns the selected id into a mode. Any string not listed falls to SYSTEM, and so
            // does "system" itself through the else branch. For example, tapping Pure Black sets
            // "black", which yields BLACK.
            val mode = when (selectedTheme) {
                "light" -> SeldaroThemeMode.LIGHT
                "dark" -> SeldaroThemeMode.DARK
                "black" -> SeldaroThemeMode.BLACK
                else -> SeldaroThemeMode.SYSTEM
            }
            // The effect also runs on first composition, so the seeded selection is applied at
            // once even before any tap. It only starts again when the string changes, so tapping
            // the card that is already selected calls nothing.
            SeldaroTheme.setMode(mode)
        }
        
        // The top bar comes from a shared composable lambda instead of an inline one, so this
        // screen passes nothing into it.
        Scaffold(
            topBar = ComposableSingletonsThemeSettingsScreen.topAppBar
        ) { paddingValues ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentPadding = PaddingValues(
                    start = horizontalPadding,
                    top = SeldaroDesignSystem.spacing.lg,
                    end = horizontalPadding,
                    bottom = SeldaroDesignSystem.spacing.lg
                ),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.lg)
            ) {
                // Intro line shown above the options; it has no key, so its position is fixed as
                // the first item.
                item {
                    Text(
                        text = "Choose your preferred theme",
                        style = SeldaroDesignSystem.typography.bodyLarge,
                        color = SeldaroDesignSystem.colors.textSecondary
                    )
                }
                
                // Static section label from a shared lambda; it reads no state from this screen.
                item(content = ComposableSingletonsThemeSettingsScreen.themeModeLabel)

                // Each card sets selectedTheme to its own id on click. Because every card compares
                // against that one state value, exactly one radio button shows as selected
                // whenever the value matches an id.
                items(themes, key = { it.id }) { theme ->
                    Card(
                        onClick = { selectedTheme = theme.id },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Row(
                            modifier = Modifier.padding(SeldaroDesignSystem.spacing.md),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(
                                SeldaroDesignSystem.spacing.md
                            )
                        ) {
                            // Left without a content description because the option name is shown
                            // as text right beside the icon.
                            Icon(
                                imageVector = theme.icon,
                                contentDescription = null
                            )
                            // Weight 1 gives the text column all leftover width, which pushes the
                            // radio button to the end of the row.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = theme.name,
                                    style = SeldaroDesignSystem.typography.bodyLarge
                                )
                                Text(
                                    text = theme.description,
                                    style = SeldaroDesignSystem.typography.bodySmall,
                                    color = SeldaroDesignSystem.colors.textSecondary
                                )
                            }
                            // With onClick set to null the radio button only shows state, and the
                            // whole Card takes the tap instead.
                            RadioButton(
                                selected = selectedTheme == theme.id,
                                onClick = null
                            )
                        }
                    }
                }
                
                // The preview label and preview item are shared lambdas that take no arguments
                // from this screen.
                item(content = ComposableSingletonsThemeSettingsScreen.previewLabel)
                item(content = ComposableSingletonsThemeSettingsScreen.themePreviewItem)

                // This info card has no onClick, so unlike the option cards it cannot be tapped.
                item {
                    Card(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Row(
                            modifier = Modifier.padding(SeldaroDesignSystem.spacing.md),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(
                                SeldaroDesignSystem.spacing.md
                            )
                        ) {
                            // Tinted with the primary colour and sized to the small icon token, so
                            // it reads as a hint and not as an option.
                            Icon(
                                imageVector = Icons.Default.Info,
                                contentDescription = null,
                                tint = SeldaroDesignSystem.colors.primary,
                                modifier = Modifier.size(SeldaroDesignSystem.icons.sm)
                            )
                            Text(
                                text = "Changes apply immediately",
                                style = SeldaroDesignSystem.typography.bodySmall,
                                color = SeldaroDesignSystem.colors.textSecondary
                            )
                        }
                    }
                }
                
                // Adds extra empty space at the end, on top of the bottom content padding and the
                // lg gap between items.
                item {
                    Spacer(modifier = Modifier.size(SeldaroDesignSystem.spacing.lg))
                }
            }
        }
    }
}

/**
 * One selectable row. The id is the value stored in selectedTheme and compared with the radio
 * state; name, description and icon are only displayed.
 */
data class ThemeOption(
    val id: String,
    val name: String,
    val description: String,
    val icon: ImageVector
)

/**
 * Private to this file; it is the key read when seeding the selection.
 */
private const val THEME_PREF_KEY = "theme_mode"
