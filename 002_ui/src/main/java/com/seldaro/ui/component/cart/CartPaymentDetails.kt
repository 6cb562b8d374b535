/*
 * Shows a cart's payment summary as three label-and-amount rows: subtotal, total tax and applied
 * offer. The composable reads each value from the cart view model's state flows, so the rows
 * redraw whenever those flows emit. Each amount is prefixed with the currency symbol from the
 * shared business configuration handler and a space. The rows share the same padding, height and
 * layout.
 */
package com.seldaro.ui.component.cart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.zIndex

import com.seldaro.business.feature.businessConfig.handler.BusinessConfigHandler
import com.seldaro.commerce.feature.cart.viewModel.CartViewModel
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun CartPaymentDetails(viewModel: CartViewModel) {
    // collectAsState subscribes to each flow for as long as this composable stays in composition,
    // and it starts from the flow's current value. A new tax, subtotal or offer emission triggers
    // a recomposition of the matching row.
    val totalTax by viewModel.tax.collectAsState()
    val subtotal by viewModel.subtotal.collectAsState()
    val appliedOffer by viewModel.appliedOffer.collectAsState()

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // SpaceBetween pins the label to the start edge and the amount to the end edge. Any width
        // left over is split around the middle spacer. The fixed height of xxxl keeps each row the
        // same height, whatever the text size.
        Row(
            modifier = Modifier
                .padding(
                    start = SeldaroDesignSystem.spacing.sm,
                    end = SeldaroDesignSystem.spacing.sm,
                    bottom = SeldaroDesignSystem.spacing.xs
                )
                .height(SeldaroDesignSystem.spacing.xxxl)
                .fillMaxWidth()
                .zIndex(0f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Subtotal",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold
            )

            // The spacer sets only a height, so its width is zero inside the Row. It does not push
            // the amount away from the end edge.
            Spacer(
                modifier = Modifier
                    .height(SeldaroDesignSystem.spacing.xxs)
            )

            // The amount is joined to the string as is, with no rounding or number formatting
            // here. For example, a subtotal of 120.5 shows as the symbol, a space, then 120.5.
            Text(text = BusinessConfigHandler.shared().getCurrencySymbol() + " " + subtotal,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold
            )

        }

        // This row mirrors the subtotal row but reads the tax flow instead.
        Row(
            modifier = Modifier
                .padding(
                    start = SeldaroDesignSystem.spacing.sm,
                    end = SeldaroDesignSystem.spacing.sm,
                    bottom = SeldaroDesignSystem.spacing.xs
                )
                .height(SeldaroDesignSystem.spacing.xxxl)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Total Tax",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(
                modifier = Modifier
                    .height(SeldaroDesignSystem.spacing.xxs)
            )

            // The tax amount is shown unformatted, in the same way as the subtotal.
            Text(text = BusinessConfigHandler.shared().getCurrencySymbol() + " " + totalTax,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold
            )
        }

        // The offer row reads offerAmount as text from the applied offer.
        Row(
            modifier = Modifier
                .padding(
                    start = SeldaroDesignSystem.spacing.sm,
                    end = SeldaroDesignSystem.spacing.sm,
                    bottom = SeldaroDesignSystem.spacing.xs
                )
                .height(SeldaroDesignSystem.spacing.xxxl)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Applied Offer",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(
                modifier = Modifier
                    .height(SeldaroDesignSystem.spacing.xxs)
            )

            // An empty offer amount is shown as 0.0
            Text(text = BusinessConfigHandler.shared().getCurrencySymbol() + " " + appliedOffer.offerAmount.ifEmpty { 0.0 },
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
