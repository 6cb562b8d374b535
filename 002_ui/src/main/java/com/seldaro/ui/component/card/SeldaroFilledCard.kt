/*
 * Two overloads draw a flat card: a Material3 Surface filled with the container and content colors
 * of a CardColors, with zero tonal and shadow elevation from the design system, around a Column
 * that runs the caller's content. The second overload adds press handling through onClick, enabled
 * and an optional haptic event, while the first has no click behavior. Shape defaults to the
 * design system's large shape.
 */
package com.seldaro.ui.component.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

import com.seldaro.ui.component.premium.seldaroPress
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

/**
 * Tānvrit filled card.
 */
@Composable
fun SeldaroFilledCard(
    modifier: Modifier = Modifier,
    shape: Shape = SeldaroDesignSystem.shapes.large,
    colors: CardColors = CardDefaults.cardColors(),
    content: @Composable ColumnScope.() -> Unit,
) {
    // With both elevations at e0, the card is set apart only by its container color and shape;
    // contentColor becomes the default color for text and icons inside.
    Surface(
        modifier = modifier,
        shape = shape,
        color = colors.containerColor,
        contentColor = colors.contentColor,
        tonalElevation = SeldaroDesignSystem.elevation.e0,
        shadowElevation = SeldaroDesignSystem.elevation.e0,
    ) {
        // The Column takes no modifier of its own, so all sizing and padding come from the
        // caller's modifier on the Surface.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content,
        )
    }
}

/**
 * Clickable filled card.
 */
@Composable
fun SeldaroFilledCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = SeldaroDesignSystem.shapes.large,
    colors: CardColors = CardDefaults.cardColors(),
    haptic: SeldaroHapticEvent? = SeldaroHapticEvent.Selection,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The press handling is chained after the caller's modifier, so it acts on the size and shape
    // that modifier sets. Clicks come only from seldaroPress, not from a clickable Surface
    // overload.
    Surface(
        modifier = modifier.seldaroPress(
            enabled = enabled,
            onClick = onClick,
            haptic = haptic,
        ),
        shape = shape,
        color = colors.containerColor,
        contentColor = colors.contentColor,
        tonalElevation = SeldaroDesignSystem.elevation.e0,
        shadowElevation = SeldaroDesignSystem.elevation.e0,
    ) {
        // Content runs in ColumnScope, so callers can use weight or align on their children,
        // stacked from the top and aligned to the start edge.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content,
        )
    }
}
