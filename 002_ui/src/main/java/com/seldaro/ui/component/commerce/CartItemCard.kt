/*
 * Renders one cart line as a card showing the product image, name, description, unit price, a
 * quantity stepper and the line total. The product and its available quantity come from the
 * CartViewModel. The price is looked up by the item's priceId in the shared ProductPriceRepository
 * on every recomposition. Tapping the image hands the product to onClick, and the stepper's
 * increase and decrease go to the view model's addToCart and removeFromCart along with the nav
 * args. The shown quantity is read from cartItem, so it changes only when the caller recomposes
 * with an updated item.
 */
package com.seldaro.ui.component.commerce

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.seldaro.commerce.feature.cart.viewModel.CartViewModel
import com.seldaro.commerce.feature.inventory.productPrice.repository.ProductPriceRepository
import com.seldaro.core.feature.cart.model.CartItem
import com.seldaro.core.feature.money.Money
import com.seldaro.core.feature.product.model.Product
import com.seldaro.core.feature.product.model.ProductPrice
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.navigation.NavArgs
import com.seldaro.ui.component.button.StepperButton
import com.seldaro.ui.component.card.SeldaroFilledCard
import com.seldaro.ui.component.image.Image
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * When onClick is null, tapping the image does nothing. The param is passed unchanged to both the
 * add and remove calls.
 */
@Composable
fun CartItemCard(
    cartItem: CartItem,
    viewModel: CartViewModel,
    param: NavArgs? = NavArgs(),
    onClick: ((Product) -> Unit)? = { },
) {
    val product = viewModel.getCartProduct(cartItem)
    // Remembering keeps the repository reference fixed for as long as this card stays in
    // composition. The findById lookup below is not remembered, so it runs again on every
    // recomposition.
    val repository = remember { ProductPriceRepository.shared() }
    // Price is null when the repository has nothing for this priceId. Both price texts then fall
    // back to an empty symbol.
    val price: ProductPrice? = repository.findById(cartItem.priceId)
    // Passed to StepperButton as availableCount next to the current quantity.
    val availableQuantity = viewModel.getAvailableQuantity(cartItem)

    SeldaroFilledCard(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(SeldaroDesignSystem.spacing.logoMedium)
                .padding(SeldaroDesignSystem.spacing.xs)
                .background(
                    color = MaterialTheme.colorScheme.surfaceContainerLowest,
                    shape = SeldaroDesignSystem.shapes.small,
                ),
        colors =
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                contentColor = MaterialTheme.colorScheme.onSurface,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            ),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(90.dp)
                    .padding(SeldaroDesignSystem.spacing.sm),
            horizontalArrangement = Arrangement.Start, // Aligns content to the start
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 70dp square fits inside the 90dp row once the row's sm padding is taken off.
            // Only the image area is clickable, not the whole card.
            Box(
                modifier =
                    Modifier
                        .width(70.dp)
                        .height(70.dp)
                        .clickable { onClick?.invoke(product) },
                contentAlignment = Alignment.TopStart,
            ) {
                // The image is chosen by the product id alone.
                Image().content(product.id)
            }
            Column(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .padding(start = SeldaroDesignSystem.spacing.sm),
                verticalArrangement = Arrangement.Top, // Aligns items to the top
                horizontalAlignment = Alignment.Start, // Aligns text to the left (start)
            ) {
                Text(
                    text = product.name,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier =
                        Modifier
                            .height(SeldaroDesignSystem.spacing.xl),
                )
                Text(
                    text = product.description,
                    modifier =
                        Modifier
                            .height(SeldaroDesignSystem.spacing.xl),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )

                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(45.dp),
                    horizontalArrangement = Arrangement.Start, // Aligns content to the start
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The text is the symbol, a space, then finalPrice's own string form. With no
                    // price it becomes a single space.
                    val unitPriceText =
                        (price?.currencySymbol ?: "") +
                            " " +
                            (price?.finalPrice?.toString() ?: "")
                    // Weight 1f gives the unit price all leftover width, which pushes the stepper
                    // and the fixed-width total to the end of the row.
                    Text(
                        text = unitPriceText,
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurface,
                        modifier =
                            Modifier
                                .height(SeldaroDesignSystem.spacing.xl)
                                .weight(1f),
                    )
                    val quantity = cartItem.quantity
                    Row(
                        modifier =
                            Modifier
                                .height(SeldaroDesignSystem.spacing.huge)
                                .width(SeldaroDesignSystem.spacing.logoLarge),
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Keying remember on viewModel, product and param keeps the same lambda
                        // instance across recompositions until one of them changes. That spares
                        // StepperButton a new callback every frame. The completion result is only
                        // logged.
                        val onAddToCart =
                            remember(viewModel, product, param) {
                                {
                                    viewModel.addToCart(product, param) {
                                        SeldaroLogger.d("CartItemCard", "addToCart: $it")
                                    }
                                }
                            }

                        // Uses the same keys as onAddToCart. No completion callback is given here.
                        val onRemoveFromCart =
                            remember(viewModel, product, param) {
                                {
                                    viewModel.removeFromCart(product, param)
                                }
                            }

                        StepperButton(
                            count = quantity.toInt(),
                            availableCount = availableQuantity,
                            onIncrease = onAddToCart,
                            onDecrease = onRemoveFromCart,
                        )
                    }

                    val lineTotalText =
                        (
                            price?.currencySymbol
                                ?: ""
                        ) + " " +
                            ((price?.finalPrice ?: Money.ZERO) * cartItem.quantity).toDouble()
                    // The fixed logoMedium width with end alignment keeps totals lined up at the
                    // right edge whatever their length.
                    Text(
                        text = lineTotalText,
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurface,
                        modifier =
                            Modifier
                                .height(SeldaroDesignSystem.spacing.xl)
                                .width(SeldaroDesignSystem.spacing.logoMedium)
                                .padding(start = SeldaroDesignSystem.spacing.sm, end = SeldaroDesignSystem.spacing.sm),
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
    }
}
