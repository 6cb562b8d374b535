/*
 * Draws one cart line for a product: a top row with its image and name, and a bottom row with its
 * price and a stepper that changes its quantity in the cart. The shown count is local Compose
 * state seeded from the view model's cart items. Each stepper press asks the view model to add or
 * remove one unit and adjusts that local count.
 */
package com.seldaro.ui.component.cart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.seldaro.business.feature.businessConfig.handler.BusinessConfigHandler
import com.seldaro.commerce.feature.cart.viewModel.CartViewModel
import com.seldaro.commerce.feature.inventory.productPrice.repository.ProductPriceRepository
import com.seldaro.core.feature.product.model.Product
import com.seldaro.ui.component.button.StepperButton
import com.seldaro.ui.component.image.ImageView
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * The first cart item whose productId matches sets the start count, so a stored quantity of 3.0
 * gives 3 and no match gives 0. Because remember has no key, later cart changes reach count only
 * through this card's own stepper callbacks.
 */
@Composable
fun CartItemCard(product: Product, viewModel: CartViewModel) {
    // remember keeps count across recompositions; it starts at the product's quantity in the cart.
    var count by remember { mutableIntStateOf(viewModel.cartItems.value.find { it.productId == product.id }?.quantity?.toInt() ?: 0) }
    Column {
        // zIndex(1f) draws this row above the price row among the Column's children. Its height is
        // fixed to the avatar spacing, and a name longer than four lines ends in an ellipsis.
        Row(
            modifier = Modifier
                .height(SeldaroDesignSystem.spacing.avatar)
                .padding(start = SeldaroDesignSystem.spacing.sm, top = SeldaroDesignSystem.spacing.xs, end = SeldaroDesignSystem.spacing.sm)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .zIndex(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(SeldaroDesignSystem.spacing.minTouch)
                    .background(MaterialTheme.colorScheme.surfaceContainerLow, SeldaroDesignSystem.shapes.small)
                    .clip(SeldaroDesignSystem.shapes.small)
                    .clickable { },
                contentAlignment = Alignment.Center
            ) {
                ImageView(product.id, product.businessId)
            }
            Text(
                product.name,
                modifier = Modifier.padding(start = SeldaroDesignSystem.spacing.sm),
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
        }
        // The price sits at the start and the stepper at the end. The add step raises count only
        // when addToCart passes true to its callback, so a failed add leaves the shown number
        // unchanged.
        Row(
            modifier = Modifier
                .padding(start = SeldaroDesignSystem.spacing.sm, top = 0.dp, end = SeldaroDesignSystem.spacing.sm, bottom = SeldaroDesignSystem.spacing.xs)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The currency symbol and the price are looked up on each recomposition. With no price
            // record for productPriceId, the text shows 0.0.
            Text(
                text = "MRP ${BusinessConfigHandler.shared().getCurrencySymbol()} ${ProductPriceRepository.shared().findById(product.productPriceId)?.finalPrice ?: 0.0}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold
            )
            // StepperButton stops the count at product.quantity; the count stops at zero here. Each
            // step adds to or takes from the cart.
            StepperButton(count, product.quantity, { viewModel.addToCart(product, null) { if (it) count++ } }, {
                // The remove step lowers count before removeFromCart runs and does not wait for a
                // result. At 0 a press does nothing, so this path never takes count below zero.
                if (count > 0) {
                    count--
                    viewModel.removeFromCart(product, null)
                }
            })
        }
    }
}
