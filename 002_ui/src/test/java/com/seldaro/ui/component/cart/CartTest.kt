package com.seldaro.ui.component.cart

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.seldaro.business.feature.businessConfig.handler.BusinessConfigHandler
import com.seldaro.commerce.feature.cart.viewModel.CartViewModel
import com.seldaro.core.feature.inventory.offer.model.Offer
import com.seldaro.core.feature.product.model.Product
import com.seldaro.ui.di.uiModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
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

    /** The thumbnail's ImageView finds its media handler in the app's Koin container, as at the start. */
    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        startKoin { modules(uiModule) }
    }

    @After
    fun tearDown() {
        stopKoin()
        Dispatchers.resetMain()
    }

    @Test
    fun cartLineStepsTheCartBetweenZeroAndTheStock() {
        val cart = CartViewModel()
        val tea = Product(id = "p1", name = "Tea", productPriceId = "none", quantity = 2)
        rule.setContent {
            Column {
                CartItemCard(tea, cart)
                CartPaymentDetails(cart)
            }
        }
        val symbol = BusinessConfigHandler.shared().getCurrencySymbol()
        rule.onNodeWithText("MRP", substring = true).assertTextEquals("MRP $symbol 0.0")
        val plus = rule.onNodeWithContentDescription("increase quantity")
        plus.performClick().performClick().assertIsNotEnabled()
        assertEquals(2L, cart.cartItems.value.single().quantity)
        repeat(3) { rule.onNodeWithContentDescription("decrease quantity").performClick() }
        rule.onNodeWithText("0").assertExists()
        assertEquals(emptyList<Any>(), cart.cartItems.value)
        cart.applyOffer(Offer(offerAmount = "50"))
        rule.onNodeWithText("$symbol 50").assertExists()
    }
}
