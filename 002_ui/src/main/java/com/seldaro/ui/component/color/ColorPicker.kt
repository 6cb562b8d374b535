/*
 * Shows a titled grid of sixteen fixed color choices and reports the tapped one as a hex string,
 * leaving the selected value to the caller. ColorPicker builds the palette once, lays it out four
 * per row, and gives each ColorItem a selection flag and a click lambda. ColorItem draws a filled
 * circle, adding a border and check mark when selected, with the color's name below. The fill
 * comes from parseColor, which turns a hex string into a Compose Color and falls back to
 * Color.Unspecified for anything it cannot read.
 */
package com.seldaro.ui.component.color

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * A color picker component that displays a grid of color options.
 * Uses hex color codes instead of Android Color integers.
 *
 * @param selectedColor Currently selected color in hex format (e.g., "#6750A4")
 * @param onColorSelected Callback when a color is selected, receives hex color string
 * @param modifier Modifier to apply to the color picker container
 * @param title Title text displayed above the color picker
 */
@Composable
fun ColorPicker(
    selectedColor: String,
    onColorSelected: (String) -> Unit,
    title: String = "Select Color",
    modifier: Modifier = Modifier
) {
    // Predefined color palette using hex codes
    val colors = remember {
        // Kept in remember so the same list survives recomposition; sixteen entries in four fixed
        // columns give four full rows.
        listOf(
            ColorOption("Purple", "#6750A4"),
            ColorOption("Blue", "#1976D2"),
            ColorOption("Teal", "#00897B"),
            ColorOption("Green", "#388E3C"),
            ColorOption("Lime", "#AFB42B"),
            ColorOption("Orange", "#F57C00"),
            ColorOption("Deep Orange", "#E64A19"),
            ColorOption("Red", "#D32F2F"),
            ColorOption("Pink", "#C2185B"),
            ColorOption("Indigo", "#303F9F"),
            ColorOption("Cyan", "#0097A7"),
            ColorOption("Light Green", "#689F38"),
            ColorOption("Amber", "#FFA000"),
            ColorOption("Brown", "#5D4037"),
            ColorOption("Grey", "#616161"),
            ColorOption("Blue Grey", "#455A64")
        )
    }

    // The caller's modifier is extended with fillMaxWidth, so the picker always spans its
    // container's width, with md spacing between the title and the grid.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold
        )

        // Color grid
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
            horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)
        ) {
            // Hex codes serve as item keys, so every entry must have a distinct hex. Selection is
            // an exact string match, so a caller passing lowercase "#6750a4" sees nothing marked
            // as selected.
            items(colors, key = { it.hex }) { colorOption ->
                ColorItem(
                    colorOption = colorOption,
                    isSelected = selectedColor == colorOption.hex,
                    onClick = { onColorSelected(colorOption.hex) }
                )
            }
        }
    }
}

/**
 * Individual color item in the color picker grid.
 */
@Composable
private fun ColorItem(
    colorOption: ColorOption,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xs),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color circle
        Box(
            modifier = Modifier
                .size(SeldaroDesignSystem.spacing.massive)
                .background(
                    color = parseColor(colorOption.hex),
                    shape = CircleShape
                )
                .border(
                    width = if (isSelected) SeldaroDesignSystem.spacing.xxs else SeldaroDesignSystem.spacing.none,
                    color = MaterialTheme.colorScheme.primary,
                    shape = CircleShape
                )
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // The check mark appears only on the selected circle, centered by the Box and tinted
            // onPrimary whatever the fill color is.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "Selected",
                    modifier = Modifier.size(SeldaroDesignSystem.spacing.xxxl),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        }

        // Color name
        Text(
            text = colorOption.name,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1
        )
    }
}

/**
 * Parses a hex color string to a Compose Color.
 * Supports #RRGGBB and #AARRGGBB formats; anything else yields Color.Unspecified.
 */
fun parseColor(hexColor: String): Color {
    // Stripping the optional leading "#" lets both "#6750A4" and "6750A4" parse; the remaining
    // length alone picks the format.
    val color = hexColor.removePrefix("#")
    // toLong throws NumberFormatException on non-hex characters, which the catch turns into
    // Color.Unspecified instead of failing inside the composable.
    return try {
        // Lengths other than 6 or 8, such as the shorthand "FFF", return Color.Unspecified without
        // any parsing attempt.
        when (color.length) {
            // Each channel is shifted into the low byte and masked, so it stays in 0..255 and
            // divides into 0..1; for "#FF8000", red = 255/255 = 1.0, green = 0x80 = 128/255 ≈
            // 0.50, blue = 0.
            6 -> {
                // #RRGGBB format - add full alpha
                val rgb = color.toLong(16)
                Color(
                    red = ((rgb shr 16) and 0xFF) / 255f,
                    green = ((rgb shr 8) and 0xFF) / 255f,
                    blue = (rgb and 0xFF) / 255f,
                    alpha = 1f
                )
            }
            // Long is needed because eight hex digits can exceed Int range ("FFFFFFFF" is
            // 4294967295). The top byte becomes alpha, so "#80FF0000" gives red with alpha 128/255
            // ≈ 0.50.
            8 -> {
                // #AARRGGBB format
                val argb = color.toLong(16)
                Color(
                    red = ((argb shr 16) and 0xFF) / 255f,
                    green = ((argb shr 8) and 0xFF) / 255f,
                    blue = (argb and 0xFF) / 255f,
                    alpha = ((argb shr 24) and 0xFF) / 255f
                )
            }
            else -> Color.Unspecified
        }
    } catch (e: Exception) {
        // Catching every Exception means malformed input never propagates to callers such as
        // ColorItem.
        Color.Unspecified
    }
}
