/*
 * Draws one address as a fixed-height, tappable card with a radio button beside the address text
 * built by AddressUtil. The card holds no selection state: the caller supplies isSelected,
 * receives the tapped Address through onClick, and must recompose the card with the new selection
 * for the radio button to change.
 */
package com.seldaro.ui.screens.address.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.seldaro.core.feature.address.model.Address
import com.seldaro.core.feature.address.util.AddressUtil
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun SelectAddressCard(
    address: Address,
    isSelected:Boolean,
    onClick: (Address) -> Unit
) {

    // The 90dp height includes the padding, so the visible card is shorter by the sm spacing on
    // the top and bottom edges.
    Column(
        modifier = Modifier
            .height(90.dp)
            .padding(SeldaroDesignSystem.spacing.sm)
            .fillMaxWidth()
    ) {
        // The clip comes after the background but before clickable, so the press ripple is
        // confined to the same rounded shape that the background paints.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = MaterialTheme.colorScheme.surfaceContainerLowest,
                    shape = SeldaroDesignSystem.shapes.small,

                    )
                .clip(SeldaroDesignSystem.shapes.small)
                .clickable { onClick(address) },
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Tapping the radio button reports the same address as tapping the card, so both
                // paths reach the caller through a single callback.
                RadioButton(
                    selected = isSelected,
                    onClick = {onClick(address) } // no separate logic
                )
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The weight takes the width left after the radio button, and text longer
                        // than three lines is cut off rather than growing the fixed-height card.
                        Text(
                            AddressUtil().getAddressToDisplayInSingleLine(address), modifier = Modifier
                                .fillMaxSize()
                                .weight(1f),
                            maxLines = 3
                        )
                    }
                }

            }
        }
    }
}
