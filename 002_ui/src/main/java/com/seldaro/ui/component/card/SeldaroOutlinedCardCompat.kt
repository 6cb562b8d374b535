/*
 * Two overloads draw an outlined card as a Surface whose content stacks in a Column, one static
 * and one clickable through seldaroPress. Both take colors from CardColors, pin tonal and shadow
 * elevation to the e0 token, and draw the caller's border and shape.
 */
package com.seldaro.ui.component.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.seldaro.ui.component.premium.seldaroPress
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

/**
 * The static overload has no press handling. The default border reads MaterialTheme, so it takes
 * its color from the theme active where the card is composed.
 */
@Composable
fun SeldaroOutlinedCardCompat(
    modifier: Modifier = Modifier,
    shape: Shape = SeldaroDesignSystem.shapes.large,
    colors: CardColors = CardDefaults.outlinedCardColors(),
    border: BorderStroke = BorderStroke(
        width = SeldaroDesignSystem.spacing.none,
        color = MaterialTheme.colorScheme.outlineVariant,
    ),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Only the container and content colors are read from CardColors, and content color becomes
    // the default for text and icons inside.
    Surface(
        modifier = modifier,
        shape = shape,
        color = colors.containerColor,
        contentColor = colors.contentColor,
        tonalElevation = SeldaroDesignSystem.elevation.e0,
        shadowElevation = SeldaroDesignSystem.elevation.e0,
        border = border,
    ) {
        // The caller's lambda runs as ColumnScope, so its children stack vertically with no
        // padding added here.
        Column(content = content)
    }
}

/**
 * The clickable overload defaults haptic to Selection, and passing null still reaches seldaroPress
 * as null.
 */
@Composable
fun SeldaroOutlinedCardCompat(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = SeldaroDesignSystem.shapes.large,
    colors: CardColors = CardDefaults.outlinedCardColors(),
    border: BorderStroke = BorderStroke(
        width = SeldaroDesignSystem.spacing.none,
        color = MaterialTheme.colorScheme.outlineVariant,
    ),
    haptic: SeldaroHapticEvent? = SeldaroHapticEvent.Selection,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The press handling is chained after the caller's modifier, so the caller's size, padding and
    // semantics wrap it. Enabled state and the nullable haptic are passed to seldaroPress
    // unchanged.
    Surface(
        modifier = modifier.seldaroPress(
            enabled = enabled,
            haptic = haptic,
            onClick = onClick,
        ),
        shape = shape,
        color = colors.containerColor,
        contentColor = colors.contentColor,
        tonalElevation = SeldaroDesignSystem.elevation.e0,
        shadowElevation = SeldaroDesignSystem.elevation.e0,
        border = border,
    ) {
        // Layout matches the static overload, so changes to either body should be mirrored in the
        // other.
        Column(content = content)
    }
}
