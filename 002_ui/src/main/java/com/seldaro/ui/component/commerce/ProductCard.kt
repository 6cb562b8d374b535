/*
 * Draws one product as a fixed-width card with a picture, stock badges, name, description, prices,
 * and either an Add button or a quantity stepper. The cart state comes from the CartViewModel's
 * cartItems flow. Prices come from the shared ProductPriceRepository. Both are collected inside
 * Content, so the card recomposes whenever either changes. When the product has inventory
 * variants, the Add button opens a picker dialog driven by a per-card AlertViewModel. Each variant
 * there is added to the cart on its own. Without variants, Add and the stepper call addToCart and
 * removeFromCart directly with the caller's NavArgs.
 */
package com.seldaro.ui.component.commerce

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.zIndex

import com.seldaro.commerce.feature.alert.viewModel.AlertViewModel
import com.seldaro.commerce.feature.cart.viewModel.CartViewModel
import com.seldaro.commerce.feature.inventory.productPrice.repository.ProductPriceRepository
import com.seldaro.core.feature.cart.model.CartItem
import com.seldaro.core.feature.inventory.inventory.model.Inventory
import com.seldaro.core.feature.product.model.Product
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.core.navigation.NavArgs
import com.seldaro.ui.component.alert.AlertDialogue
import com.seldaro.ui.component.button.StepperButton
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.card.SeldaroFilledCard
import com.seldaro.ui.component.image.Image
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Holds everything one card needs and renders it through Content. inventory lists the product's
 * variants: empty means a plain product, one entry overrides the product's own price and stock,
 * and two or more switch the card to a range display with a variant picker. onClick fires from the
 * picture and text area. onClickSelect fires from the Add button before any cart action.
 * selectedProductId seeds which product's picker is composed.
 */
public class ProductCard(
    val product: Product,
    val viewModel: CartViewModel,
    val param: NavArgs = NavArgs(),
    val inventory: List<Inventory> = emptyList(),
    val onClick: (Product) -> Unit = { _ -> },
    val selectedProductId: String = "",
    val onClickSelect: (Product) -> Unit = { _ -> },
) {

    // Returns this product's quantity in the cart, or 0 when the list holds no matching item.
    // Every item is scanned and each match overwrites the result, so the last match wins. For
    // example, items [A×2, B×1, A×5] give 5 for product A.
    fun getQuantity(list: List<CartItem>): Long {
        // Starts at 0 so that an empty list or a missing product reads as nothing in the cart.
        var quantity = 0L
        list.forEach {
            if (product.id == it.productId) {
                quantity = it.quantity
            }
        }

        // The low-stock badge and the stepper's count both read this value, each converted with
        // toInt.
        return quantity
    }

    // Returns the cart item for this product, or null when absent. As in getQuantity, the last
    // match in the list wins.
    fun getItem(list: List<CartItem>): CartItem? {
        // Stays null for an empty list or no match. Content treats null as "not in the cart", and
        // that decides between the stepper and the Add button.
        var item: CartItem? = null
        list.forEach {
            if (product.id == it.productId) {
                item = it
            }
        }

        return item
    }
    // Builds the card on each composition. The displayed price and stock are recomputed from the
    // cart, the price repository and inventory every time. The picker dialog is composed inside
    // the card but only shows through alertViewModel. The sequence is as follows: Add sets
    // selectedProductId and calls showAlert, and Done calls dismissAlert.
    @Composable
    fun Content() {
        // The picker's visibility lives in this instance. The Add button's showAlert and the Done
        // button's dismissAlert both act on the same object handed to AlertDialogue.
        val alertViewModel = rememberViewModel { AlertViewModel() }
        // The product whose picker was opened, seeded from the caller's selection; Add sets it, so
        // the picker opens even when the caller keeps no selection.
        val selectedProductId = remember { mutableStateOf(this.selectedProductId) }
        // Reading .value in this composable ties recomposition to cart changes. As a result,
        // cartItem, the badge and the stepper count refresh after every add or remove.
        val allItems = viewModel.cartItems.collectAsState()
        // Null when the product is not in the cart. It feeds isOutOfStock and the stepper
        // condition further down.
        val cartItem = getItem(allItems.value)

        // Resolve price for display
        val priceRepo = remember { ProductPriceRepository.shared() }
        // Collected only so the card recomposes when the repository's prices change. The lookups
        // below go through findById, not through this value.
        val allPrices = priceRepo.allPrices.collectAsState()
        allPrices.value // re-render when prices load
        // Looks up the product's own price record. A missing record or a non-positive amount falls
        // back to placeholder text below.
        val productPrice = priceRepo.findById(product.productPriceId)
        // A final price that is missing or not positive is shown as "—". For example, a record
        // with finalPrice 0 displays "—" rather than 0. This is a var because the inventory branch
        // below may replace it.
        var productFinalPrice = if (productPrice != null && productPrice.finalPrice.isPositive())
            productPrice.finalPrice.toString() else "—"
        // Stock used for the low-stock badge, the stepper limit and the stepper condition. It is
        // replaced when inventory is present.
        var productQuantity = product.quantity
        // An MRP that is missing or not positive becomes an empty string, so the struck-through
        // MRP text holds no number.
        var productMRP = if (productPrice != null && productPrice.mrp.isPositive())
            productPrice.mrp.toString() else ""

        // Check if product has multiple prices
        if (inventory.size == 1) {
            // Single price - use it
            val invPrice = priceRepo.findById(inventory[0].productPriceId)
            // A single variant takes over the final price, the MRP and the stock. The same dash
            // and empty-string rules as above apply to the variant's price record.
            productFinalPrice = if (invPrice != null && invPrice.finalPrice.isPositive())
                invPrice.finalPrice.toString() else "—"
            // Stock now comes from the single variant, so the badge counts against that variant's
            // quantity.
            productQuantity = inventory[0].quantity
            productMRP = if (invPrice != null && invPrice.mrp.isPositive())
                invPrice.mrp.toString() else ""
        } else if (inventory.size > 1) {
            // Multiple prices - show range and the total quantity
            productFinalPrice = "Range"
            // Keyed on inventory, so the sum is recomputed only when the inventory list changes.
            // For example, variant quantities 2, 0 and 5 give 7. The MRP keeps the product's own
            // value in this branch.
            productQuantity = remember(inventory) {
                inventory.sumOf { it.quantity }
            }
        }

        // Computed once per composition from the product and its cart item, which may be null. It
        // drives the red badge and makes Add do nothing for a product without variants.
        val isOutOfStock = viewModel.isOutOfStock(product, cartItem)
        // The width is fixed at 180 dp. The variant grid below uses the same figure as its minimum
        // column width.
        SeldaroFilledCard(
            modifier = Modifier
                .width(180.dp)
                .wrapContentHeight()
                .padding(
                    start = SeldaroDesignSystem.spacing.xs,
                    top = SeldaroDesignSystem.spacing.md,
                    end = SeldaroDesignSystem.spacing.xs,
                ),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                contentColor = MaterialTheme.colorScheme.onSurface,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            ),
        ) {
            // The picker is composed only when variants exist and this product is selected.
            // Whether it is visible is then up to alertViewModel.
            if (inventory.isNotEmpty() && selectedProductId.value == product.id) {
                // Composed only under the condition above. AlertDialogue, through alertViewModel,
                // decides whether the dialog appears.
                AlertDialogue(alertViewModel) {

                    SeldaroFilledCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        shape = SeldaroDesignSystem.shapes.large,
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        ),
                    ) {
                        // Stacks the product title, the variant grid and the Done button, centred
                        // horizontally.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(SeldaroDesignSystem.spacing.lg),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Only the product name titles the picker; variants are told apart by
                            // their price and quantity.
                            Text(
                                product.name,
                                style = MaterialTheme.typography.titleLarge,
                                fontWeight = FontWeight.Bold,
                            )
                            Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.lg))
                            // Adaptive columns of at least 180 dp fit as many variants per row as
                            // the dialog width allows. The 300 dp height cap makes long variant
                            // lists scroll inside the dialog instead of pushing Done off screen.
                            LazyVerticalGrid(
                                columns = GridCells.Adaptive(
                                    minSize = 180.dp,
                                ),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(max = 300.dp),
                            ) {
                                // Items are keyed by variant id, so each variant card keeps its
                                // place when the list changes. The ids must be unique within
                                // inventory, because lazy grids reject duplicate keys.
                                items(
                                    inventory,
                                    key = { it.id },
                                ) { inv ->
                                    SeldaroFilledCard(
                                        modifier = Modifier
                                            .padding(SeldaroDesignSystem.spacing.sm)
                                            .fillMaxWidth()
                                            .wrapContentHeight(),
                                        shape = SeldaroDesignSystem.shapes.medium,
                                        colors = CardDefaults.cardColors(
                                            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                                        ),
                                    ) {

                                        // Each variant resolves its own price record, with the
                                        // same dash and empty-string rules as the card's price.
                                        val invPrice = ProductPriceRepository.shared().findById(inv.productPriceId)
                                        val invPriceText = if (invPrice != null && invPrice.finalPrice.isPositive())
                                            invPrice.finalPrice.toString() else "—"
                                        val invMrpText = if (invPrice != null && invPrice.mrp.isPositive())
                                            invPrice.mrp.toString() else ""
                                        // The currency symbol comes from the variant's own price
                                        // record and is empty when no record is found.
                                        val invCurrency = invPrice?.currencySymbol ?: ""

                                        Column(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(SeldaroDesignSystem.spacing.sm),
                                            verticalArrangement = Arrangement.Center,
                                            horizontalAlignment = Alignment.CenterHorizontally,
                                        ) {

                                            // MRP with strikethrough if there's a discount
                                            if (invPrice != null && invMrpText.isNotEmpty() && invPriceText != invMrpText) {
                                                // The struck-through MRP shows only when the MRP
                                                // text is non-empty and differs from the final-price
                                                // text. The comparison is on strings. For example,
                                                // MRP 120 and final 100 show "120" struck above
                                                // "100", while MRP 100 and final 100 show the final
                                                // price alone.
                                                Text(
                                                    "$invCurrency $invMrpText",
                                                    textDecoration = TextDecoration.LineThrough,
                                                    style = MaterialTheme.typography.labelSmall,
                                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                                )
                                            }

                                            // Final Price
                                            Text(
                                                "$invCurrency $invPriceText",
                                                style = MaterialTheme.typography.bodyLarge,
                                                color = MaterialTheme.colorScheme.onSurface,
                                                fontWeight = FontWeight.SemiBold,
                                            )

                                            // Shows the variant's stock as is, without subtracting
                                            // what is already in the cart.
                                            Text(
                                                text = "Quantity: ${inv.quantity}",
                                                style = MaterialTheme.typography.bodySmall,
                                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                            )

                                            // Disabled and labelled "Out of Stock" when the
                                            // variant's quantity is 0 or less. The click also
                                            // checks isOutOfStock with this variant and does
                                            // nothing when it is true. The dialog stays open after
                                            // an add, so several variants can be added in turn.
                                            SeldaroButton(
                                                onClick = {
                                                    if (viewModel.isOutOfStock(product, inv)) {

                                                    } else {
                                                        // The variant travels in a fresh NavArgs under the
                                                        // "inventory" key. The card's own param is not
                                                        // passed here, unlike the direct Add and the
                                                        // stepper.
                                                        viewModel.addToCart(
                                                            product = product,
                                                            param = NavArgs().addArgs("inventory", inv),
                                                        ) {
                                                            // The add's result is only logged; the cart flow
                                                            // collected above drives any visible change.
                                                            SeldaroLogger.d("Add to cart Result", it.toString())
                                                        }
                                                    }
                                                },
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(SeldaroDesignSystem.spacing.xs)
                                                    .height(SeldaroDesignSystem.spacing.minTouch),
                                                enabled = if (inv.quantity <= 0L) false else true,
                                                text = if (inv.quantity <= 0L) "Out of Stock" else "Add to Cart",
                                            )
                                        }
                                    }
                                }
                            }
                            // Separates the scrolling grid from the Done button so the button
                            // stays reachable below the capped grid.
                            Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.lg))

                            // Closing the picker only dismisses the alert. The product selection
                            // made through onClickSelect is left as it is.
                            SeldaroButton(
                                AppLocalization().localization().button.doneButton,
                                {
                                    // Hides the dialog but leaves selectedProductId set. The
                                    // picker therefore stays composed, and the next Add only needs
                                    // showAlert again.
                                    alertViewModel.dismissAlert()
                                },
                                Modifier
                                    .fillMaxWidth()
                                    .height(SeldaroDesignSystem.spacing.minTouch),
                            )
                        }
                    }
                }
            }
            // The card body. The upper column reacts to onClick, and the lower column holds the
            // prices and the cart action, which sit outside that click area.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(SeldaroDesignSystem.spacing.none),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The clickable area covers only the picture, name and description. Taps on the
                // prices or the Add button do not call onClick.
                Column(
                    modifier = Modifier.clickable {
                        onClick(product)
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Overlays the stock badge on the picture. Both share the same logoLarge
                    // height.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(SeldaroDesignSystem.spacing.logoLarge)) {
                        // The -1 z-index keeps the picture beneath the badge, which is drawn at
                        // z-index 1.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(SeldaroDesignSystem.spacing.logoLarge)
                                .zIndex(-1f),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // The picture is looked up by product id, not by a variant.
                            Image().content(id = product.id)
                        }

                        when {
                            // The out-of-stock badge takes priority. The low-stock check runs only
                            // when isOutOfStock is false.
                            isOutOfStock ->
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            MaterialTheme.colorScheme.error.copy(alpha = 0.85f),
                                            shape = SeldaroDesignSystem.shapes.small,
                                        )
                                        .padding(SeldaroDesignSystem.spacing.sm)
                                        .zIndex(1f),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text(
                                        "Out of Stock",
                                        color = MaterialTheme.colorScheme.onError,
                                        style = MaterialTheme.typography.bodyMedium,
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            // Remaining stock is productQuantity minus the quantity already in the
                            // cart, and the badge shows when that is below 3. For example, stock 5
                            // with 3 in the cart leaves 2 and shows "2 Qty left". Stock 10 with 2
                            // in the cart leaves 8 and shows no badge.
                            productQuantity - getQuantity(allItems.value).toInt() < 3L ->
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            MaterialTheme.colorScheme.error.copy(alpha = 0.85f),
                                            shape = SeldaroDesignSystem.shapes.small,
                                        )
                                        .padding(SeldaroDesignSystem.spacing.sm)
                                        .zIndex(1f),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // Repeats the subtraction from the condition, so the number
                                    // shown always matches the test that chose this badge.
                                    Text(
                                        "${productQuantity - getQuantity(allItems.value).toInt()} Qty left",
                                        color = MaterialTheme.colorScheme.onError,
                                        style = MaterialTheme.typography.bodyMedium,
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            else -> {}
                        }
                    }

                    // The name is cut to one line so every card in a row keeps the same height.
                    Text(
                        product.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(
                                start = SeldaroDesignSystem.spacing.sm, end = SeldaroDesignSystem.spacing.sm,
                            ),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1,
                    )
                    // The description is limited to one line as well, under the same height
                    // constraint.
                    Text(
                        product.description,
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(
                                start = SeldaroDesignSystem.spacing.sm,
                                end = SeldaroDesignSystem.spacing.sm,
                            ),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                    )
                }
                // The price and cart-action area, centred under the clickable upper part.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(start = SeldaroDesignSystem.spacing.sm, end = SeldaroDesignSystem.spacing.sm),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The final price and the MRP share one fixed-height row so the card height
                    // does not depend on the price text.
                    Row(
                        modifier = Modifier
                            .height(SeldaroDesignSystem.spacing.huge)
                            .fillMaxWidth()
                            .padding(start = SeldaroDesignSystem.spacing.sm, end = SeldaroDesignSystem.spacing.sm, bottom = SeldaroDesignSystem.spacing.sm),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The currency symbol always comes from the product's own price record,
                        // even when a single variant supplied the amount. It is empty when that
                        // record is missing.
                        Text(
                            "${productPrice?.currencySymbol ?: ""} $productFinalPrice",
                            modifier = Modifier.padding(bottom = SeldaroDesignSystem.spacing.sm),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurface,
                            maxLines = 1,
                        )
                        // With weight 0.1f the MRP takes the row's leftover width after the final
                        // price. When productMRP is empty, only the currency symbol is shown
                        // struck through.
                        Text(
                            "${productPrice?.currencySymbol ?: ""} $productMRP",
                            modifier = Modifier
                                .weight(0.1f)
                                .padding(bottom = SeldaroDesignSystem.spacing.sm),
                            style = MaterialTheme.typography.labelSmall.copy(
                                textDecoration = TextDecoration.LineThrough,
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                        )
                    }
                    // The stepper replaces Add only for a product without variants that is already
                    // in the cart and still has stock above 0. Products with variants always get
                    // the Add button, which reopens the picker.
                    if (allItems.value.isNotEmpty() && cartItem != null && productQuantity > 0L && inventory.isEmpty()) {
                        Row(
                            modifier = Modifier
                                .height(SeldaroDesignSystem.spacing.huge)
                                .fillMaxWidth()
                                .padding(
                                    start = SeldaroDesignSystem.spacing.sm,
                                    end = SeldaroDesignSystem.spacing.sm,
                                    bottom = SeldaroDesignSystem.spacing.sm,
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The count is the cart quantity, and availableCount is the stock
                            // worked out above. Both steps act on the product with the caller's
                            // param, not on any variant.
                            StepperButton(
                                count = getQuantity(allItems.value).toInt(),
                                availableCount = productQuantity,
                                onIncrease = {
                                    viewModel.addToCart(
                                        product = product,
                                        param = param,
                                    ) {
                                        // The increase result is only logged; the cart flow
                                        // refreshes the count.
                                        SeldaroLogger.d("ProductCard", "Add to cart result: $it")
                                    }
                                },
                                onDecrease = {
                                    viewModel.removeFromCart(
                                        product = product,
                                        param = param,
                                    )
                                },
                            )
                        }
                    } else {
                        // Shown when the stepper's condition fails, for example for an empty cart,
                        // an item not yet added, no stock, or any variants. The button is pushed
                        // to the row's end.
                        Row(
                            modifier = Modifier
                                .height(SeldaroDesignSystem.spacing.huge)
                                .fillMaxWidth()
                                .padding(
                                    start = SeldaroDesignSystem.spacing.sm,
                                    end = SeldaroDesignSystem.spacing.sm,
                                    bottom = SeldaroDesignSystem.spacing.sm,
                                ),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A pill-shaped button filled with the primary colour. Its click
                            // handler chooses between a direct add and opening the picker.
                            Row(
                                modifier = Modifier
                                    .height(SeldaroDesignSystem.spacing.xxxl)
                                    .fillMaxWidth()
                                    .padding(end = SeldaroDesignSystem.spacing.none)
                                    .background(MaterialTheme.colorScheme.primary, SeldaroDesignSystem.shapes.extraLarge)
                                    .clickable {
                                        // Runs before either action, so the caller can track
                                        // the selection. The dialog content composes only when
                                        // the selected id equals this product's id.
                                        onClickSelect(product)
                                        // A product without variants is added straight away with
                                        // the caller's param.
                                        if (inventory.isEmpty()) {
                                            // When out of stock, the click has no cart effect,
                                            // though onClickSelect has already run.
                                            if (isOutOfStock) {
                                            } else {
                                                // Adds one unit of the product through the view
                                                // model; the cart flow then switches this card to
                                                // the stepper.
                                                viewModel.addToCart(
                                                    product = product,
                                                    param = param,
                                                ) {
                                                    // The result is only logged.
                                                    SeldaroLogger.d("ProductCard", "addToCart: ${it}")
                                                }
                                            }
                                        } else {
                                            // Setting the id first makes the picker part of the
                                            // next composition. showAlert then makes the dialog
                                            // visible.
                                            selectedProductId.value = product.id
                                            // Opens this card's picker. The Done button's
                                            // dismissAlert closes it again.
                                            alertViewModel.showAlert()
                                        }
                                    },
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The label and the plus icon sit side by side, centred in the
                                // pill.
                                Text(
                                    "Add",
                                    color = MaterialTheme.colorScheme.onPrimary,
                                )

                                // The icon carries the content description used by accessibility
                                // services.
                                Icon(
                                    imageVector = Icons.Default.Add,
                                    contentDescription = "increase quantity",
                                    tint = MaterialTheme.colorScheme.onPrimary,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
