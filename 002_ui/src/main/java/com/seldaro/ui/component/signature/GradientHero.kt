/*
 * Draws a full-width hero band of a fixed height whose background brush comes from
 * SeldaroGradients.heroBrandWash, built from the theme's seed colour and surface colour, with the
 * caller's content laid out in the Box scope on top.
 */
package com.seldaro.ui.component.signature

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroGradients
import com.seldaro.ui.theme.SeldaroIdentity
import com.seldaro.ui.theme.SeldaroTheme

/**
 * The shared, non-clickable gradient hero band tinted by the ACTIVE seed and the surface colour,
 * via [SeldaroGradients.heroBrandWash].
 */
@Composable
fun GradientHero(
    modifier: Modifier = Modifier,
    height: Dp = SeldaroIdentity.heroGradientHeight,
    content: @Composable BoxScope.() -> Unit,
) {
    // Collecting the seed as state makes this band recompose whenever the seed changes, so the
    // gradient follows the active seed.
    val seed by SeldaroTheme.seedColor.collectAsState()
    val surface = SeldaroDesignSystem.colorScheme.surface
    // The caller's modifier is applied before the width, height and background, so the gradient
    // fills whatever bounds result.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(SeldaroGradients.heroBrandWash(seed, surface)),
        content = content,
    )
}
