/*
 * Holds one shared composable lambda that draws the back-arrow icon, stored as a single top-level
 * value.
 */
package com.seldaro.ui.screens.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The tint is read from the current MaterialTheme's onSurface colour each time this runs inside a
 * composition.
 */
internal val otpScreenBackIconLambda: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back", tint = MaterialTheme.colorScheme.onSurface) }
