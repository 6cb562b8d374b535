/*
 * Two card composables draw a Material 3 Surface in the card's container and content colors at the
 * design system's e1 elevation, and stack their content in a Column. The first overload is static,
 * while the second adds press handling with click, enabled flag and haptic event.
 */
package com.seldaro.ui.component.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.seldaro.ui.component.premium.seldaroPress
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

/**
 * Non-clickable overload, chosen when no onClick is supplied.
 */
@Composable
fun SeldaroElevatedCard(
    modifier: Modifier = Modifier,
    shape: Shape = SeldaroDesignSystem.shapes.large,
    colors: CardColors = CardDefaults.elevatedCardColors(),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The positional arguments map to Surface's modifier, shape, color, contentColor,
    // tonalElevation and shadowElevation, so e1 sets both elevations.
    Surface(modifier, shape, colors.containerColor, colors.contentColor, SeldaroDesignSystem.elevation.e1, SeldaroDesignSystem.elevation.e1) { Column(content = content) }
}

/**
 * Haptic defaults to Selection and accepts null.
 */
@Composable
fun SeldaroElevatedCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = SeldaroDesignSystem.shapes.large,
    colors: CardColors = CardDefaults.elevatedCardColors(),
    haptic: SeldaroHapticEvent? = SeldaroHapticEvent.Selection,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Press handling comes from seldaroPress on the modifier, not a clickable Surface, so enabled,
    // haptic and onClick all pass through it.
    Surface(modifier.seldaroPress(enabled, haptic, onClick = onClick), shape, colors.containerColor, colors.contentColor, SeldaroDesignSystem.elevation.e1, SeldaroDesignSystem.elevation.e1) {
        // Column gives content the ColumnScope receiver its signature requires.
        Column(content = content)
    }
}
