/*
 * Renders a design-system button whose look comes from a variant and whose dimensions come from a
 * size. The size selects height, text style, icon size and content padding from the design
 * system's spacing tokens and Material typography. The variant selects which Material button hosts
 * one shared icon-plus-text content lambda. All four variants get the pill shape, the same padding
 * and the same modifier, which fixes the height and sets the accessibility description.
 */
package com.seldaro.ui.component.button

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Nothing is stored between calls; every token is read from the theme on each recomposition, so
 * theme changes reach the button directly.
 */
@Composable
fun SeldaroButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: SeldaroButtonVariant = SeldaroButtonVariant.Primary,
    size: SeldaroButtonSize = SeldaroButtonSize.Medium,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    accessibilityLabel: String = text,
) {
    val sp = SeldaroDesignSystem.spacing
    val sh = SeldaroDesignSystem.shapes

    // These `when` expressions must cover every SeldaroButtonSize, so adding a size requires
    // updating all four mappings.
    val height = when (size) {
        SeldaroButtonSize.Small -> sp.iconCompact
        SeldaroButtonSize.Medium -> sp.minTouch
        SeldaroButtonSize.Large -> sp.touchPlus
    }
    val textStyle = when (size) {
        SeldaroButtonSize.Small -> MaterialTheme.typography.bodySmall
        SeldaroButtonSize.Medium -> MaterialTheme.typography.labelLarge
        SeldaroButtonSize.Large -> MaterialTheme.typography.titleMedium
    }
    val iconSize = when (size) {
        SeldaroButtonSize.Small -> sp.lg
        SeldaroButtonSize.Medium -> sp.xl
        SeldaroButtonSize.Large -> sp.xxl
    }
    val contentPadding = when (size) {
        SeldaroButtonSize.Small -> PaddingValues(
            horizontal = sp.md, vertical = sp.xs
        )
        SeldaroButtonSize.Medium -> PaddingValues(
            horizontal = sp.xl, vertical = sp.sm
        )
        SeldaroButtonSize.Large -> PaddingValues(
            horizontal = sp.xxl, vertical = sp.md
        )
    }

    // The caller's modifier runs first and height and semantics are appended after it, so this
    // height follows any size the caller set. The content description is replaced with
    // accessibilityLabel, which defaults to the visible text.
    val semanticModifier = modifier
        .height(height)
        .semantics { contentDescription = accessibilityLabel }

    // Built once and passed to every variant so icon sizing, spacing and text style stay identical
    // across them. The Spacer is added only with an icon, so text-only buttons have no leading
    // gap.
    val content: @Composable () -> Unit = {
        if (icon != null) {
            Icon(
                icon,
                contentDescription = "",
                modifier = Modifier.size(iconSize),
            )
            Spacer(modifier = Modifier.width(sp.sm))   // gap between icon and text
        }
        Text(text, style = textStyle)
    }

    when (variant) {
        SeldaroButtonVariant.Primary -> Button(
            onClick = onClick,
            modifier = semanticModifier,
            enabled = enabled,
            shape = sh.pill,
            contentPadding = contentPadding,
        ) { content() }

        // Secondary and Text differ from Primary only in which Material component renders them;
        // onClick, enabled, shape and padding are passed through unchanged.
        SeldaroButtonVariant.Secondary -> OutlinedButton(
            onClick = onClick,
            modifier = semanticModifier,
            enabled = enabled,
            shape = sh.pill,
            contentPadding = contentPadding,
        ) { content() }

        SeldaroButtonVariant.Text -> TextButton(
            onClick = onClick,
            modifier = semanticModifier,
            enabled = enabled,
            shape = sh.pill,
            contentPadding = contentPadding,
        ) { content() }

        // Reuses the filled Button but swaps its container and content colors for the theme's
        // error and onError pair; the other variants keep Material's default colors.
        SeldaroButtonVariant.Destructive -> Button(
            onClick = onClick,
            modifier = semanticModifier,
            enabled = enabled,
            shape = sh.pill,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.error,
                contentColor = MaterialTheme.colorScheme.onError,
            ),
            contentPadding = contentPadding,
        ) { content() }
    }
}
