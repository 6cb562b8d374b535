/*
 * Follows one product's cart lines against its stock, and the cart's totals with and without an
 * offer. Products and prices are loaded first. Adds, removals and offers are then checked through
 * quantities, stock flags and amounts.
 */
package com.seldaro.commerce

import com.seldaro.commerce.feature.cart.viewModel.CartViewModel
import com.seldaro.commerce.feature.inventory.productCategory.handler.ProductCategoryHandler
import com.seldaro.commerce.feature.inventory.productCategory.viewModel.ProductCategoryViewModel
import com.seldaro.commerce.feature.inventory.productPrice.repository.ProductPriceRepository
import com.seldaro.core.feature.inventory.inventory.model.Inventory
import com.seldaro.core.feature.inventory.offer.model.Offer
import com.seldaro.core.feature.productCategory.model.ProductCategory
import com.seldaro.core.navigation.NavArgs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CartViewModelTest : StandInTest() {
    @Test
    fun linesStopAtTheStockAndTotalsFollowLinesAndOffer() {
        runBlocking { ProductCategoryViewModel().loadProducts(ProductCategory(id = "cat-2")) }
        val paneer = ProductCategoryHandler.shared().repository.products.value.single() // 3 in stock at 95.00
        // Prices are awaited before the cart is used; the totals below are multiples of 95.00.
        ProductPriceRepository.shared().allPrices.awaitValue { it.isNotEmpty() }
        val cart = CartViewModel()

        repeat(3) { assertTrue(await { done -> cart.addToCart(paneer, NavArgs(), completion = done) }) }
        // A fourth add is refused with only 3 in stock.
        assertFalse(await { done -> cart.addToCart(paneer, NavArgs(), completion = done) })
        assertTrue(cart.isOutOfStock(paneer, cart.cartItems.value.single()))
        // 3 × 95.00 = 285.00.
        assertEquals(285.0, cart.subtotal.value, 0.001)

        cart.applyOffer(Offer(minimumAmount = "200", offerAmount = "50"))
        // 285.00 meets the 200 minimum, so 50 comes off: 235.00.
        assertEquals(235.0, cart.totalAmount.value, 0.001)
        cart.resetOffer()
        // resetOffer restores the default Offer, and the total returns to the subtotal.
        assertEquals(Offer() to 285.0, cart.appliedOffer.value to cart.totalAmount.value)

        cart.removeFromCart(paneer, NavArgs())
        // Removing one takes the line from 3 to 2.
        assertEquals(2L, cart.cartItems.value.single().quantity)
        val lastPiece = Inventory(id = "inv-1", productId = paneer.id, productPriceId = "price-103", quantity = 1)
        // The chosen inventory travels in NavArgs under "inventory"; with a quantity of 1, the
        // single piece added uses it up.
        cart.addToCart(paneer, NavArgs().addArgs("inventory", lastPiece))
        assertTrue(cart.isOutOfStock(paneer, lastPiece))
        assertEquals(1L, cart.getAvailableQuantity(cart.getItemForInventory(lastPiece)!!))
        cart.removeFromCart(paneer, null, lastPiece)
        assertEquals(listOf(2L), cart.cartItems.value.map { it.quantity })
        // Removing that piece leaves the two-piece line: 2 × 95.00 = 190.00.
        assertEquals(190.0, cart.subtotal.value, 0.001)
        // Below the offer's minimum again, the offer no longer comes off.
        cart.applyOffer(Offer(minimumAmount = "200", offerAmount = "50"))
        assertEquals(190.0, cart.totalAmount.value, 0.001)
    }
}
