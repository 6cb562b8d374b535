/*
 * Holds one shared composable lambda that draws the top app bar for language selection. Its bold
 * title comes from the localization strings, and its back button navigates through the shared
 * navigator.
 */
package com.seldaro.ui.screens.language

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.navigation.navigator.AppNavigator

/**
 * The title is looked up on a new AppLocalization on every composition. The back button calls
 * navigateBackSafe on AppNavigator.shared() rather than taking a callback, so this bar needs no
 * parameters from its caller.
 */
internal val selectLanguageTopBarLambda: @Composable () -> Unit = { TopAppBar(title = { Text(text = AppLocalization().localization().accounts.languageTitle, fontWeight = FontWeight.Bold) }, navigationIcon = { IconButton(onClick = { AppNavigator.shared().navigateBackSafe() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } }, colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)) }
