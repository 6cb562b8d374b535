/*
 * Shows a centered empty-state block: an icon, a title, an optional description and an optional
 * action slot, all styled from SeldaroDesignSystem tokens. On first composition a remembered flag
 * flips from false to true. Two float animations follow that flag and scale and fade the whole
 * column in through one graphics layer. Fixed test tags mark the title and the action slot.
 */
package com.seldaro.ui.component.premium

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroMotion

/**
 * Premium empty state with an animated entrance and an optional call to action.
 *
 * Example:
 * ```
 * PremiumEmptyState(
 *     icon = Icons.Outlined.CheckCircle,
 *     title = "No tasks yet",
 *     description = "You're all caught up! Add a new task to get started.",
 *     action = {
 *         PrimaryButton(onClick = { ... }, label = "Add Task")
 *     }
 * )
 * ```
 */
@Composable
fun PremiumEmptyState(
    icon: ImageVector,
    title: String,
    modifier: Modifier = Modifier,
    description: String? = null,
    action: @Composable (() -> Unit)? = null,
) {
    val colors = SeldaroDesignSystem.colors
    val spacing = SeldaroDesignSystem.spacing
    val typography = SeldaroDesignSystem.typography
    val icons = SeldaroDesignSystem.icons

    // Starting false makes the first frame use the start targets (scale 0.8, alpha 0). Because the
    // flag is remembered, later recompositions keep it true and do not replay the entrance.
    var appeared by remember { mutableStateOf(false) }

    // With the constant Unit key, this effect runs once each time the composable enters
    // composition. Flipping the flag here, after the first frame, gives both animations a target
    // change to animate toward.
    LaunchedEffect(Unit) {
        appeared = true
    }

    // Scale moves from 0.8 to 1 while alpha moves from 0 to 1. Both use the same spec, so they
    // progress together.
    val scale by animateFloatAsState(
        targetValue = if (appeared) 1f else 0.8f,
        animationSpec = SeldaroMotion.seldaroBounce,
        label = "emptyStateScale",
    )
    val alpha by animateFloatAsState(
        targetValue = if (appeared) 1f else 0f,
        animationSpec = SeldaroMotion.seldaroBounce,
        label = "emptyStateAlpha",
    )

    // The graphicsLayer lambda reads scale and alpha, so the animated frames update only the
    // layer. Padding and spacing are applied before the layer, so they scale with the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(spacing.xxxl)
            .graphicsLayer { scaleX = scale; scaleY = scale; this.alpha = alpha },
        verticalArrangement = Arrangement.spacedBy(spacing.lg),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.size(spacing.celebration),
            contentAlignment = Alignment.Center,
        ) {
            // The null content description leaves the icon out of accessibility; the title carries
            // the meaning.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(icons.hero),
                tint = colors.textTertiary,
            )
        }
        Text(
            text = title,
            style = typography.headlineSmall.copy(fontWeight = FontWeight.SemiBold),
            color = colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier.testTag("common.empty.title"),
        )
        if (description != null) {
            Text(
                text = description,
                style = typography.bodyMedium,
                color = colors.textSecondary,
                textAlign = TextAlign.Center,
            )
        }
        if (action != null) {
            // Together with the lg gap from spacedBy, this adds sm more space above the action.
            Spacer(Modifier.height(spacing.sm))
            // The wrapping Box carries the test tag whatever the action lambda emits.
            Box(modifier = Modifier.testTag("common.empty.cta")) {
                action()
            }
        }
    }
}
