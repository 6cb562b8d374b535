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

/**
 * Each lambda is created once when this object initializes, so every caller reads the same
 * instance rather than a fresh lambda per recomposition.
 */
object ComposableSingletons {
    val lambda1: @Composable () -> Unit = { IdentityPreview() }
    val lambda2: @Composable () -> Unit = { ColorTokens() }
    val lambda3: @Composable () -> Unit = { SpacingTokens() }
    val lambda4: @Composable () -> Unit = { ShapeTokens() }
    val lambda5: @Composable () -> Unit = { ElevationTokens() }
    val lambda6: @Composable () -> Unit = { TypographyTokens() }
    val lambda7: @Composable () -> Unit = { CardArchetypes() }
    val lambda8: @Composable () -> Unit = { PremiumComponents() }
    val lambda9: @Composable () -> Unit = { HapticSection() }
    val lambda10: @Composable () -> Unit = { ChartPalette() }
    val lambda11: @Composable () -> Unit = { PlatformRegistryDemo() }
    /**
     * The BoxScope receiver is what makes Modifier.align usable here; the title is centred inside
     * the caller's Box.
     */
    val lambda12: @Composable BoxScope.() -> Unit = {
        Text("Corvale design 2.0", Modifier
            .align(Alignment.Center), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.Bold)
        )
    }
    val lambda13: @Composable () -> Unit = {
        PremiumCTA("Start selling", onClick = {})
    }
    /**
     * RowScope receiver, so this content can be passed only to a Row-based slot.
     */
    val lambda14: @Composable RowScope.() -> Unit = {
        Text("GlassBar — frosted"
        , color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium
        )
    }
}
