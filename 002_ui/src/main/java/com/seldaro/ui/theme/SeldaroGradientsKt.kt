/*
 * These are composable modifiers that read the theme's seed color as state and paint a background
 * with the matching SeldaroGradients brush.
 */
package com.seldaro.ui.theme

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

/**
 * Background modifiers that apply the gradient builders using the current
 * theme seed color.
 */
@Composable
fun Modifier.heroBrandWash(): Modifier {
    // Collecting the flow as state makes a change of seed color recompose the caller and rebuild
    // the brush.
    val seed by SeldaroTheme.seedColor.collectAsState()
    val surface = MaterialTheme.colorScheme.surface
    return background(SeldaroGradients.heroBrandWash(seedColor = seed, surface = surface))
}

@Composable
fun Modifier.brandSweep(): Modifier {
    val seed by SeldaroTheme.seedColor.collectAsState()
    return background(SeldaroGradients.brandSweep(seed))
}
