/*
 * Keeps the cart in memory. items holds the lines, while products and inventories remember the
 * objects last added, so stock and display data can be looked up for each line. addToCart and
 * removeFromCart find a line by product id plus variant id and grow or shrink it by one. subtotal
 * is recomputed whenever the lines or ProductPriceRepository's prices change, and totalAmount
 * follows the subtotal and the offer.
 */
package com.seldaro.commerce.feature.cart.viewModel

import com.seldaro.commerce.feature.inventory.productPrice.repository.ProductPriceRepository
import com.seldaro.core.app.AppViewModel
import com.seldaro.core.feature.cart.model.CartItem
import com.seldaro.core.feature.inventory.inventory.model.Inventory
import com.seldaro.core.feature.inventory.offer.model.Offer
import com.seldaro.core.feature.product.model.Product
import com.seldaro.core.navigation.NavArgs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * A cart kept on this device: one line per product, or per product variant ([Inventory]), never above its stock;
 * the totals follow the lines, the prices and the applied offer.
 */
class CartViewModel : AppViewModel() {
    private val products = HashMap<String, Product>()
    private val inventories = HashMap<String, Inventory>()
    private val items = MutableStateFlow<List<CartItem>>(emptyList())
    private val offer = MutableStateFlow(Offer())

    val cartItems: StateFlow<List<CartItem>> = items

    /** The applied offer; `Offer()` when none is. */
    val appliedOffer: StateFlow<Offer> = offer

    /** The sum of the lines at their final prices. */
    val subtotal: StateFlow<Double> = combine(items, ProductPriceRepository.shared().allPrices) { lines, _ ->
        lines.sumOf { (ProductPriceRepository.shared().findById(it.priceId)?.finalPrice?.times(it.quantity))?.toDouble() ?: 0.0 }
    }.stateIn(scope, SharingStarted.Eagerly, 0.0)

    /** Final prices include tax, so none is added. */
    val tax: StateFlow<Double> = MutableStateFlow(0.0)

    /** The subtotal less the applied offer's amount, while the subtotal meets the offer's minimum. */
    val totalAmount: StateFlow<Double> = combine(subtotal, offer) { sum, applied ->
        val meetsMinimum = sum >= (applied.minimumAmount.toDoubleOrNull() ?: 0.0)
        // Example: subtotal 500, minimum "300" and amount "50" give 450; a subtotal of 250 stays
        // 250. An unparsable minimum counts as 0, and an unparsable amount means no discount.
        sum - (applied.offerAmount.toDoubleOrNull()?.takeIf { meetsMinimum } ?: 0.0)
    }.stateIn(scope, SharingStarted.Eagerly, 0.0)

    /**
     * A product never added here yields a bare Product with only the id, not null.
     */
    fun getCartProduct(cartItem: CartItem): Product = products[cartItem.productId] ?: Product(id = cartItem.productId)

    /** The stock of the line's variant, or of its product. */
    fun getAvailableQuantity(cartItem: CartItem): Long =
        cartItem.inventoryId?.let { inventories[it]?.quantity } ?: products[cartItem.productId]?.quantity ?: 0

    fun getItemForInventory(inventory: Inventory): CartItem? = items.value.firstOrNull { it.inventoryId == inventory.id }

    /** True when the product has no stock, or [cartItem] already holds all of it. */
    fun isOutOfStock(product: Product, cartItem: CartItem?): Boolean =
        product.quantity <= 0 || (cartItem?.quantity ?: 0) >= product.quantity

    /**
     * Example: stock 3 with a line of 3 is out of stock; stock 3 with a line of 2 is not.
     */
    fun isOutOfStock(product: Product, inventory: Inventory): Boolean =
        inventory.quantity <= 0 || (getItemForInventory(inventory)?.quantity ?: 0) >= inventory.quantity

    /**
     * Adds one unit of [product], or of its variant [inventory] (else the one under "inventory" in [param]);
     * [completion] gets false when the stock is used up.
     */
    fun addToCart(product: Product, param: NavArgs?, inventory: Inventory? = null, completion: (Boolean) -> Unit = {}) {
        // An explicit inventory wins over the navigation argument, which is used only when it
        // really is an Inventory.
        val variant = inventory ?: param?.getArgs("inventory") as? Inventory
        val line = lineOf(product, variant)
        // The cap is the variant's stock when there is a variant, else the product's. Example:
        // product stock 5, no variant, a line of 5: completion(false) runs and nothing changes.
        if ((line?.quantity ?: 0) >= (variant?.quantity ?: product.quantity)) {
            completion(false)
            return
        }
        products[product.id] = product
        variant?.let { inventories[it.id] = it }
        items.value = if (line == null) {
            // The line id is the product id, plus "/" and the variant id when there is one, so
            // each variant gets its own line.
            items.value + CartItem(
                id = product.id + (variant?.let { "/${it.id}" } ?: ""),
                productId = product.id,
                inventoryId = variant?.id,
                priceId = variant?.productPriceId ?: product.productPriceId,
                quantity = 1,
            )
        } else {
            items.value.map { if (it === line) it.copy(quantity = it.quantity + 1) else it }
        }
        completion(true)
    }

    /** Takes one unit of [product] (or of its variant) out; the line goes at zero. */
    fun removeFromCart(product: Product, param: NavArgs?, inventory: Inventory? = null) {
        val line = lineOf(product, inventory ?: param?.getArgs("inventory") as? Inventory) ?: return
        // At quantity 1 the line is removed, not kept at 0.
        items.value = if (line.quantity <= 1) items.value - line
        else items.value.map { if (it === line) it.copy(quantity = it.quantity - 1) else it }
    }

    fun applyOffer(offer: Offer) {
        this.offer.value = offer
    }

    fun resetOffer() {
        offer.value = Offer()
    }

    /**
     * A null variant matches only lines with no inventoryId, so a product's plain line and its
     * variant lines stay apart.
     */
    private fun lineOf(product: Product, variant: Inventory?): CartItem? =
        items.value.firstOrNull { it.productId == product.id && it.inventoryId == variant?.id }
}
