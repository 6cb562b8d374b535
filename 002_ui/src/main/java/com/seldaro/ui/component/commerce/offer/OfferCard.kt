/*
 * Shows an inventory Offer as a fixed 300 by 300 dp image tile and passes the tapped Offer to
 * onClick. The layout matches OfferBannerCard line for line, so the two tiles look the same only
 * while their modifiers are kept in step.
 */
package com.seldaro.ui.component.commerce.offer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.seldaro.core.feature.inventory.offer.model.Offer
import com.seldaro.ui.component.image.AsyncImageView
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun OfferCard(
    offer: Offer,
    onClick: (Offer) -> Unit
) {
    Box(
        modifier = Modifier
            .width(300.dp)
            .height(300.dp)
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerLowest,
                shape = SeldaroDesignSystem.shapes.small
            )
            .clip(SeldaroDesignSystem.shapes.small)
            .padding(SeldaroDesignSystem.spacing.sm)
            .clickable { onClick(offer) },
        contentAlignment = Alignment.Center
    ) {
        // Centred by the Box; fileUrl is the only field of offer used.
        AsyncImageView(
            imageUrl = offer.fileUrl
        )
    }
}
