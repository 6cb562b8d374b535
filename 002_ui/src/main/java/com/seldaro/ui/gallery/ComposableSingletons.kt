/*
 * Keeps composable lambdas as fields of a singleton object, so gallery sections and slot contents
 * are built once, when the object is first used, and the same instances are handed out afterwards.
 */
package com.seldaro.ui.gallery

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.ui.component.premium.PremiumCTA

object ComposableSingletons {
    /**
     * Each section lambda only calls a same-package composable; the call runs when a caller
     * invokes the lambda during composition.
     */
    val identityPreview: @Composable () -> Unit = { IdentityPreview() }
    val colorTokens: @Composable () -> Unit = { ColorTokens() }
    val spacingTokens: @Composable () -> Unit = { SpacingTokens() }
    val shapeTokens: @Composable () -> Unit = { ShapeTokens() }
    val elevationTokens: @Composable () -> Unit = { ElevationTokens() }
    val typographyTokens: @Composable () -> Unit = { TypographyTokens() }
    val cardArchetypes: @Composable () -> Unit = { CardArchetypes() }
    val premiumComponents: @Composable () -> Unit = { PremiumComponents() }
    val hapticSection: @Composable () -> Unit = { HapticSection() }
    val chartPalette: @Composable () -> Unit = { ChartPalette() }
    val platformRegistryDemo: @Composable () -> Unit = { PlatformRegistryDemo() }
    /**
     * The BoxScope receiver is what makes align available, so this lambda can only be invoked as
     * content of a Box-scoped slot, where it centers the title.
     */
    val heroTitle: @Composable BoxScope.() -> Unit = {
        Text("Corvale design 2.0", Modifier
            .align(Alignment.Center), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.Bold)
        )
    }
    /**
     * The onClick is empty, so tapping does nothing.
     */
    val startSellingButton: @Composable () -> Unit = {
        PremiumCTA("Start selling", onClick = {})
    }
    /**
     * The RowScope receiver means this must be passed to a slot that runs it inside a Row.
     */
    val glassBarLabel: @Composable RowScope.() -> Unit = {
        Text("GlassBar — frosted"
        , color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium
        )
    }
}
