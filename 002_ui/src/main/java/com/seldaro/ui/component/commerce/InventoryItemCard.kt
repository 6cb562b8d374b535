/*
 * Renders one inventory entry as a card with an image, name, description, price and a quantity
 * stepper tied to the cart. On each composition it reads the entry's cart item from CartViewModel
 * and its price from the shared ProductPriceRepository. It then passes remembered add and remove
 * lambdas to StepperButton, and those lambdas call back into the view model. Cart and price values
 * shown here come from these lookups, so they change only when the composable recomposes.
 */
package com.seldaro.ui.component.commerce

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.seldaro.commerce.feature.cart.viewModel.CartViewModel
import com.seldaro.commerce.feature.inventory.productPrice.repository.ProductPriceRepository
import com.seldaro.core.feature.inventory.inventory.model.Inventory
import com.seldaro.core.feature.product.model.Product
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.navigation.NavArgs
import com.seldaro.ui.component.button.StepperButton
import com.seldaro.ui.component.card.SeldaroFilledCard
import com.seldaro.ui.component.image.Image
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun InventoryItemCard(
    inventory: Inventory,
    product: Product,
    viewModel: CartViewModel,
    param: NavArgs?
) {
    // Read again on every recomposition. It is null when this inventory has no cart entry, and the
    // stepper then shows a count of zero.
    var cartItem = viewModel.getItemForInventory(inventory)
    // remember keeps the same repository instance across recompositions, but the findById lookup
    // below still runs on each one.
    val priceRepo = remember { ProductPriceRepository.shared() }
    // Null when no price matches productPriceId; the price text then falls back to empty strings.
    var price = priceRepo.findById(inventory.productPriceId)
    SeldaroFilledCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(SeldaroDesignSystem.spacing.logoMedium)
            .padding(SeldaroDesignSystem.spacing.xs)
            .background(
                MaterialTheme.colorScheme.surfaceContainerLowest,
                SeldaroDesignSystem.shapes.small
            ),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            contentColor = MaterialTheme.colorScheme.onSurface,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        )
    ) {
        // The row has a fixed 90 dp height, and the 70 dp image box and the text column share it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(90.dp)
                .padding(SeldaroDesignSystem.spacing.sm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .width(70.dp)
                    .height(70.dp)
            ) {
                // The image is keyed by the inventory id, not the product id.
                Image().content(inventory.id)
            }

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(start = SeldaroDesignSystem.spacing.sm)
            ) {
                Text(
                    text = inventory.name,
                    modifier = Modifier.height(SeldaroDesignSystem.spacing.xl),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )

                Text(
                    text = inventory.description,
                    modifier = Modifier.height(SeldaroDesignSystem.spacing.xl),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f gives the price all the width the stepper row leaves free. For
                    // example, symbol "$" and finalPrice 12.5 render "$ 12.5", while a null price
                    // renders a single space.
                    Text(
                        text = "${price?.currencySymbol ?: ""} ${price?.finalPrice?.toString() ?: ""}",
                        modifier = Modifier
                            .height(SeldaroDesignSystem.spacing.xl)
                            .weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Row(
                        modifier = Modifier
                            .height(SeldaroDesignSystem.spacing.huge)
                            .width(SeldaroDesignSystem.spacing.logoLarge)
                    ) {
                        // A missing cart item counts as zero. The quantity is converted with toInt
                        // when it is handed to the stepper.
                        val cartQuantity = cartItem?.quantity ?: 0
                        val inventoryQuantity = inventory.quantity
                        // The keys cover every value the lambda captures, so it is rebuilt
                        // whenever any of them changes and never adds a stale product or
                        // inventory. A null param makes each tap build a default NavArgs, and the
                        // add result is only logged.
                        val onAdd = remember(viewModel, product, param, inventory) {
                            {
                                val args = param ?: NavArgs()
                                viewModel.addToCart(product, args, inventory) { isAdded ->
                                    SeldaroLogger.d("InventoryItemCard", "Added to cart: $isAdded")
                                }
                            }
                        }
                        // Uses the same keys and NavArgs fallback as onAdd. removeFromCart is
                        // called without any completion callback.
                        val onRemove = remember(viewModel, product, param, inventory) {
                            {
                                val args = param ?: NavArgs()
                                viewModel.removeFromCart(product, args, inventory)
                            }
                        }
                        // The stepper receives the current cart count together with the
                        // inventory's own quantity as availableCount.
                        StepperButton(
                            count = cartQuantity.toInt(),
                            availableCount = inventoryQuantity,
                            onIncrease = onAdd,
                            onDecrease = onRemove
                        )
                    }
                }
            }
        }
    }
}
