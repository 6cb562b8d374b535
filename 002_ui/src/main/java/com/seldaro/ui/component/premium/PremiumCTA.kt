/*
 * Draws a pill-shaped button filled with a brand gradient built from the theme's seed color, with
 * a label between optional leading and trailing slots. The seed is collected as state, so a new
 * seed recomposes the button and rebuilds the gradient. Taps, the haptic event and the combined
 * enabled flag are handed to seldaroPress on the outer Surface. Inside, a centered Row draws a
 * spinner or leading icon, then the label, then any trailing icon, all tinted with onPrimary.
 */
package com.seldaro.ui.component.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroGradients
import com.seldaro.ui.theme.SeldaroHapticEvent
import com.seldaro.ui.theme.SeldaroTheme

/**
 * The hero gradient call-to-action with press feedback and haptic.
 * Optional leading and trailing icons; when [loading] is true a
 * [CircularProgressIndicator] replaces [leadingIcon], the label shows
 * [loadingText], and interaction is disabled.
 */
@Composable
public fun PremiumCTA(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    loadingText: String? = text,
    haptic: SeldaroHapticEvent? = SeldaroHapticEvent.Light,
) {
    val shapes = SeldaroDesignSystem.shapes
    val spacing = SeldaroDesignSystem.spacing
    val typography = SeldaroDesignSystem.typography
    val iconTokens = SeldaroDesignSystem.icons
    val elevation = SeldaroDesignSystem.elevation
    // Collecting the flow as state means each new seed emission recomposes this call, so the
    // gradient below follows theme changes.
    val seed by SeldaroTheme.seedColor.collectAsState()
    val onPrimary = SeldaroDesignSystem.colorScheme.onPrimary

    val gradient = SeldaroGradients.brandSweep(seed)
    // Loading overrides enabled: enabled=true with loading=true gives false, so the press modifier
    // gets a disabled flag while the spinner shows.
    val isEnabled = enabled && !loading

    // The Surface is transparent so the inner Box's gradient shows through, while its pill shape
    // still bounds the e2 shadow; defaultMinSize sets only a floor on height, so larger content
    // can make it taller.
    Surface(
        modifier = modifier
            .defaultMinSize(minHeight = SeldaroDesignSystem.spacing.touchPlus)
            .seldaroPress(
                enabled = isEnabled,
                haptic = haptic,
                onClick = onClick,
            ),
        shape = shapes.pill,
        color = Color.Transparent,
        tonalElevation = elevation.e2,
        shadowElevation = elevation.e2,
    ) {
        // Clipping comes before background so the gradient is cut to the same pill outline as the
        // Surface instead of filling a rectangle.
        Box(
            modifier = Modifier
                .clip(shapes.pill)
                .background(gradient)
                .padding(horizontal = spacing.xl, vertical = spacing.md),
            contentAlignment = Alignment.Center,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Only the first matching branch runs: with loading true and a leadingIcon set,
                // only the spinner appears; with neither, no leading slot or spacer is drawn.
                when {
                    loading -> {
                        CircularProgressIndicator(
                            modifier = Modifier.size(iconTokens.sm),
                            color = onPrimary,
                            strokeWidth = spacing.xxs,
                        )
                        Spacer(Modifier.width(spacing.sm))
                    }
                    leadingIcon != null -> {
                        Icon(
                            imageVector = leadingIcon,
                            contentDescription = null,
                            modifier = Modifier.size(iconTokens.sm),
                            tint = onPrimary,
                        )
                        Spacer(Modifier.width(spacing.sm))
                    }
                }
                // A null loadingText falls back to text, and the default loadingText is text
                // itself, so the label changes only when a caller passes a different string.
                Text(
                    text = if (loading) loadingText ?: text else text,
                    color = onPrimary,
                    style = typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                )
                // The trailing icon does not depend on loading, and its spacer sits before it so
                // no gap is left when it is absent.
                if (trailingIcon != null) {
                    Spacer(Modifier.width(spacing.sm))
                    Icon(
                        imageVector = trailingIcon,
                        contentDescription = null,
                        modifier = Modifier.size(iconTokens.sm),
                        tint = onPrimary,
                    )
                }
            }
        }
    }
}
