package com.seldaro.ui.component.premium

import androidx.compose.runtime.Composable

/**
 * A single stored instance, so every reference shares one lambda.
 */
object ComposableSingletons {
    // Empty composable lambda shared by GlassSheet
    internal val emptyContent: @Composable () -> Unit = {}
}
