/*
 * Renders one cart offer as a card holding a checkbox and ties that checkbox to the cart view
 * model. The card reads the cart total and the currently applied offer from the view model's state
 * flows, then decides whether the checkbox may be toggled. Toggling either applies this offer or
 * resets the applied one. Either call changes the observed state, and recomposition then
 * recomputes this card's enabled state.
 */
package com.seldaro.ui.component.commerce

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.seldaro.commerce.feature.cart.viewModel.CartViewModel
import com.seldaro.core.feature.inventory.offer.model.Offer
import com.seldaro.ui.component.card.SeldaroFilledCard
import com.seldaro.ui.component.input.CheckBoxInput
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun CartOfferCard(offer: Offer, viewModel: CartViewModel) {
    // State to track whether the checkbox is checked or not
    var isSelected by remember { mutableStateOf(false) }
    // Collecting both flows as state makes any change to the cart total or the applied offer
    // recompose this card.
    val totalAmount = viewModel.totalAmount.collectAsState()
    val appliedOffer = viewModel.appliedOffer.collectAsState()

    val isAmountAboveMinimum = offer.minimumAmount.toDoubleOrNull() ?: 0.00 <= totalAmount.value

    // Because && binds tighter than ||, the box is enabled when the total meets the minimum and no
    // offer amount is set, or when this card is already selected, so a checked offer can still be
    // unchecked. For example, if another card's offer is applied, offerAmount is non-empty and
    // isSelected is false, so the box is disabled.
    val isEnabled =
        isAmountAboveMinimum && appliedOffer.value.offerAmount.isEmpty() || isSelected

    SeldaroFilledCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(SeldaroDesignSystem.spacing.logoMedium)
            .padding(SeldaroDesignSystem.spacing.xs) // Use unified spacing
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerLowest,
                shape = SeldaroDesignSystem.shapes.small // Use unified shape
            ),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            contentColor = MaterialTheme.colorScheme.onSurface,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        )

    ) {
        // The row has a fixed 90 dp height inside a card whose height comes from the design system
        // spacing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(90.dp)
                .padding(SeldaroDesignSystem.spacing.sm), // Use unified spacing

            horizontalArrangement = Arrangement.Start, // Align items to the start
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Column to hold the offer description checkbox
            Column(
                modifier = Modifier.fillMaxHeight().fillMaxWidth()
                    .padding(start = SeldaroDesignSystem.spacing.sm),
                // Use unified padding
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CheckBoxInput(
                    label = offer.description,
                    state = isSelected,
                    enabled=isEnabled
                ) { isChecked ->
                    isSelected = isChecked
                    // Checking the box applies this offer through the view model, and unchecking
                    // it calls resetOffer. Either way the observed appliedOffer changes and
                    // isEnabled is evaluated again.
                    if (isChecked) {
                        viewModel.applyOffer(offer)
                    } else {
                        viewModel.resetOffer()
                    }
                }
            }
        }
    }
}
