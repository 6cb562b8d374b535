/*
 * Checks one cart line and the payment summary against a signed-in server. Prices are loaded into
 * shared repositories, a product is put in the cart, and the quantity buttons then drive it up to
 * its stock and down to removal. setUp installs the main dispatcher, Koin and the server in that
 * order, and tearDown undoes them in reverse. The await helper blocks the test thread until a
 * StateFlow holds a wanted value.
 */
package com.seldaro.ui.component.cart

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.seldaro.business.feature.businessConfig.handler.BusinessConfigHandler
import com.seldaro.commerce.feature.cart.viewModel.CartViewModel
import com.seldaro.commerce.feature.inventory.productPrice.repository.ProductPriceRepository
import com.seldaro.core.feature.inventory.offer.model.Offer
import com.seldaro.core.feature.product.model.Product
import com.seldaro.stubs.server.StandInServer
import com.seldaro.ui.component.signedInStandIn
import com.seldaro.ui.di.uiModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

@OptIn(ExperimentalCoroutinesApi::class)
class CartTest {
    @get:Rule
    val rule = createComposeRule()

    private lateinit var server: StandInServer

    /** The thumbnail's ImageView finds its media handler in the app's Koin container, as at the start. */
    @Before
    fun setUp() {
        // An unconfined Main runs coroutines launched on Main at once in the calling thread, so
        // state changes are visible without extra waiting.
        Dispatchers.setMain(Dispatchers.Unconfined)
        startKoin { modules(uiModule) }
        server = signedInStandIn()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        Dispatchers.resetMain()
    }

    /**
     * first(done) suspends until a value matches. withTimeout throws after 10 000 ms instead of
     * letting a value that never arrives hang the test.
     */
    private fun <T> StateFlow<T>.await(done: (T) -> Boolean): T = runBlocking { withTimeout(10_000) { first(done) } }

    @Test
    fun cartLineShowsItsPriceAndStepsTheCartBetweenZeroAndTheStock() {
        // The currency symbol and price list must be loaded before rendering, or the texts
        // asserted below would lack a symbol or a price.
        BusinessConfigHandler.shared().repository.businessConfig.await { it.currencySymbol.isNotEmpty() }
        ProductPriceRepository.shared().allPrices.await { it.isNotEmpty() }
        val cart = CartViewModel()
        // quantity = 2 is the stock, which is the ceiling for the plus button.
        val paneer = Product(id = "p1", name = "Paneer", productPriceId = "price-103", quantity = 2)
        // The line shows what the cart already holds.
        cart.addToCart(paneer, null)
        rule.setContent {
            Column {
                CartItemCard(paneer, cart)
                CartPaymentDetails(cart)
            }
        }
        // 95 is the unit price loaded for price-103, and the line shows the 1 already in the cart.
        rule.onNodeWithText("MRP ₹ 95").assertExists()
        rule.onNodeWithText("1").assertExists()
        val plus = rule.onNodeWithContentDescription("increase quantity")
        // One click takes the quantity from 1 to 2, which equals the stock, so the button turns
        // disabled.
        plus.performClick().assertIsNotEnabled()
        assertEquals(2L, cart.cartItems.value.single().quantity)
        // 2 × 95 gives the 190.0 total.
        rule.onNodeWithText("₹ 190.0").assertExists()
        // From 2, two clicks reach 0 and empty the cart. The third checks that the count does not
        // go below zero.
        repeat(3) { rule.onNodeWithContentDescription("decrease quantity").performClick() }
        rule.onNodeWithText("0").assertExists()
        assertEquals(emptyList<Any>(), cart.cartItems.value)
        // With the cart empty, the payment details still show the offer's 50.
        cart.applyOffer(Offer(offerAmount = "50"))
        rule.onNodeWithText("₹ 50").assertExists()
    }
}
