/*
 * Draws a radio-button indicator as three nested boxes: an outer coloured circle, a
 * surface-coloured layer inside it, and a coloured centre. The caller passes in the selection
 * state and the size. The component keeps no state and handles no clicks.
 */
package com.seldaro.ui.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun RadioButton(
    isSelected: Boolean = false,
    size: Dp
) {

    // Selected uses the primary colour, otherwise outline. The same colour paints the outer circle
    // and the centre, so an unselected button still shows a centre in outline colour.
    val color = if (isSelected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.outline
    }

    // Padding comes before background, so each fill is inset by that padding. A corner radius of
    // size / 2 makes a full circle, for example 12dp for a size of 24dp.
    Box(
        modifier = Modifier
            .width(size)
            .height(size)
            .padding(SeldaroDesignSystem.spacing.xxs)
            .background(
                color = color,
                shape = RoundedCornerShape(size / 2)
            )
    ) {

        Box(
            modifier = Modifier
                .width(size - SeldaroDesignSystem.spacing.xxs)
                .height(size - SeldaroDesignSystem.spacing.xxs)
                .padding(SeldaroDesignSystem.spacing.xxs)
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(size - SeldaroDesignSystem.spacing.xs / 2)
                )
        ) {

            // The centre's corner radius is size / 8 (3dp at 24dp), a quarter of the outer
            // circle's size / 2.
            Box(
                modifier = Modifier
                    .width(size - SeldaroDesignSystem.spacing.sm)
                    .height(size - SeldaroDesignSystem.spacing.sm)
                    .padding(SeldaroDesignSystem.spacing.xs)
                    .background(
                        color = color,
                        shape = RoundedCornerShape(size / 8)
                    )
            )
        }
    }
}
