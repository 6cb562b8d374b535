package com.seldaro.ui.component.layout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Themed horizontal divider for list separation and section boundaries. Uses the outline variant
 * color at half alpha so the line stays subtle in light/dark.
 *
 * @param indented When true, insets the start by the large spacing token (e.g. align with list content after icon).
 */
@Composable
public fun SeldaroDivider(
    modifier: Modifier = Modifier,
    indented: Boolean = false,
) {
    val spacing = SeldaroDesignSystem.spacing
    // Without an indent the padding is still applied as zero, so the modifier chain keeps the same
    // shape.
    val startPad = if (indented) spacing.lg else spacing.none
    // Padding after fillMaxWidth shortens the line from the start rather than pushing it past the
    // end.
    HorizontalDivider(
        modifier = modifier.fillMaxWidth().padding(start = startPad),
        color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
    )
}
