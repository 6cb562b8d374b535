/*
 * Shows a location as a fixed-height card row holding a comma-joined coordinate pair beside a
 * "Locate" button. Missing coordinates become 0.0 and so hide the text.
 */
package com.seldaro.ui.component.input

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.card.SeldaroFilledCard
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun LocationInput(
    lat: Double?,
    long: Double?,
    onChange: (lat: Double?, long: Double?) -> Unit
) {
    // The padding comes before the background in the chain, so the surfaceContainerLowest fill is
    // drawn inside the horizontal inset rather than under it.
    SeldaroFilledCard(
        modifier = Modifier
            .height(SeldaroDesignSystem.spacing.avatarMedium)
            .fillMaxWidth()
            .padding(
                start = SeldaroDesignSystem.spacing.sm,
                top = 0.dp,
                end = SeldaroDesignSystem.spacing.sm,
                bottom = 0.dp,
            )
            .background(MaterialTheme.colorScheme.surfaceContainerLowest)
            .clickable(onClick = {})
    ) {

        // A null maps to 0.0, so a missing value and a real zero look the same to the check below.
        var latitude = lat ?: 0.0
        var longitude = long ?: 0.0

        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Coordinates are shown only when both are non-zero
            if (latitude != 0.0 && longitude != 0.0) Text(
                "${latitude},${longitude}",
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(0.5f)
            )
            // When it is the only weighted child, its 0.5 weight takes all the row's width; beside
            // the text, each gets half.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(0.5f)
                    .padding(top = SeldaroDesignSystem.spacing.xs)
            ) {
                SeldaroButton("Locate", {})
            }
        }
    }
}
