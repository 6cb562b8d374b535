/*
 * Exercises the commerce composables and checks the cart state, callbacks or navigation that
 * follow from clicks. These include cart lines, product and variant cards, the offer, banner and
 * customer cards, order cards and product lists. setUp registers the media file classes and
 * AppNavigator as Koin singletons for the composables to resolve, and tearDown stops Koin so the
 * next test can start it again. Tests that need server data call signedInStandIn themselves. Their
 * finally blocks clear the session and stop the server even when an assertion fails, so no
 * signed-in state reaches the next test.
 */
package com.seldaro.ui.component.commerce

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import com.seldaro.ui.core.mediaFile.handler.MediaFileHandler
import com.seldaro.ui.core.mediaFile.network.MediaFileNetwork
import com.seldaro.ui.core.mediaFile.repository.MediaFileRepository
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.business.feature.business.viewModel.BusinessViewModel
import com.seldaro.business.feature.customer.viewModel.CustomerViewModel
import com.seldaro.commerce.feature.alert.handler.AlertHandler
import com.seldaro.commerce.feature.alert.viewModel.AlertViewModel
import com.seldaro.commerce.feature.cart.viewModel.CartViewModel
import com.seldaro.core.feature.business.business.model.Business
import com.seldaro.core.feature.customer.model.Customer
import com.seldaro.core.feature.inventory.inventory.model.Inventory
import com.seldaro.core.feature.inventory.offer.model.Offer
import com.seldaro.core.feature.offerBanner.model.OfferBanner
import com.seldaro.core.feature.order.model.Order
import com.seldaro.core.feature.order.status.OrderStatus
import com.seldaro.core.feature.product.model.Product
import com.seldaro.core.feature.productCategory.model.ProductCategory
import com.seldaro.ui.component.commerce.offer.OfferBannerCard
import com.seldaro.ui.component.commerce.offer.OfferBannerList
import com.seldaro.ui.component.commerce.offer.OfferCard
import com.seldaro.ui.component.commerce.product.ProductList
import com.seldaro.ui.component.commerce.product.ProductListForCategory
import com.seldaro.ui.component.customer.SelectCustomerCard
import com.seldaro.ui.component.image.BusinessQRCode
import com.seldaro.commerce.feature.inventory.product.viewModel.ProductViewModel
import com.seldaro.commerce.feature.inventory.productCategory.viewModel.ProductCategoryViewModel
import com.seldaro.ui.component.signedInStandIn
import com.seldaro.ui.navigation.navigator.AppNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class CommerceCardsTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Stock is 2, so a cart line for milk can step only between 1 and 2 before removal.
     */
    private val milk = Product(id = "p1", name = "Milk", description = "1 litre", quantity = 2)

    @Before
    fun setUp() {
        // An unconfined Main makes view model coroutines run immediately on the caller, so clicks
        // update the cart before the next assertion.
        Dispatchers.setMain(Dispatchers.Unconfined)
        startKoin {
            modules(module {
                // Each is a single, so every lookup during one test gets the same instance.
                single { MediaFileNetwork() }; single { MediaFileRepository() }; single { MediaFileHandler() }; single { AppNavigator() }
            })
        }
    }

    @After
    fun tearDown() {
        // Koin must be stopped before the next test's startKoin, which fails if a container is
        // already running.
        stopKoin()
        Dispatchers.resetMain()
    }

    @Test
    fun cartLineStepsThroughTheCartWithinStock() {
        val cart = CartViewModel()
        cart.addToCart(milk, null)
        rule.setContent {
            // Collecting cartItems as state recomposes the column, so a line disappears once its
            // item leaves the cart.
            val items by cart.cartItems.collectAsState()
            Column { items.forEach { CartItemCard(it, cart) } }
        }
        rule.onNodeWithText("Milk").assertExists()
        // 1 to 2 reaches the stock, so plus is disabled right after.
        rule.onNodeWithContentDescription("increase quantity").performClick()
        rule.onNodeWithText("2").assertExists()
        rule.onNodeWithContentDescription("increase quantity").assertIsNotEnabled()
        rule.onNodeWithContentDescription("decrease quantity").performClick()
        // 2 to 1 to 0. At zero the item leaves the cart and its row with it.
        rule.onNodeWithContentDescription("decrease quantity").performClick()
        rule.onNodeWithText("Milk").assertDoesNotExist()
    }

    @Test
    fun productCardAddsToCartAndVariantsThroughThePicker() {
        val cart = CartViewModel()
        val curd = milk.copy(id = "p2", name = "Curd")
        // Large has zero stock, which the picker shows as a disabled Out of Stock entry.
        val variants = listOf(Inventory(id = "i1", name = "Small", quantity = 3), Inventory(id = "i2", name = "Large", quantity = 0))
        rule.setContent {
            Column {
                InventoryItemCard(variants[0], curd, cart, null)
                Row {
                    ProductCard(milk, cart).Content()
                    ProductCard(curd, cart, inventory = variants).Content()
                }
            }
        }
        // Index 0 is taken twice. The final cart holds both p1 and p2, so the second click reaches
        // a different card than the first.
        rule.onAllNodesWithText("Add")[0].performClick()
        rule.onAllNodesWithText("Add")[0].performClick()
        rule.onNodeWithText("Out of Stock").assertIsNotEnabled()
        rule.onNodeWithText("Add to Cart").performClick()
        rule.onNodeWithText("Done").performClick()
        rule.onAllNodesWithContentDescription("increase quantity")[0].performClick()
        // runOnIdle reads the cart only after pending clicks and recomposition have settled. The
        // cart ends with milk once, with no variant, and curd's Small variant twice. Large never
        // enters because it is out of stock.
        rule.runOnIdle {
            assertEquals(
                listOf(Triple("p1", null, 1L), Triple("p2", "i1", 2L)),
                cart.cartItems.value.map { Triple(it.productId, it.inventoryId, it.quantity) },
            )
        }
    }

    @Test
    fun offerCardAppliesAndClearsAnOfferTheCartReaches() {
        val cart = CartViewModel()
        // minimumAmount 0 lets this offer apply to an empty cart. The second offer needs 500,
        // which the empty cart does not reach.
        val offer = Offer(id = "o1", description = "10 off", minimumAmount = "0", offerAmount = "10")
        val clicked = mutableListOf<String>()
        rule.setContent {
            Column {
                SelectCustomerCard(Customer(id = "c1", name = "Asha", dialCode = "+91", mobile = "98765"), CustomerViewModel(null)) {
                    clicked += it.id
                }
                CartOfferCard(offer, cart)
                CartOfferCard(Offer(id = "o2", description = "50 off above 500", minimumAmount = "500", offerAmount = "50"), cart)
                OfferCard(offer) { clicked += it.id }
                OfferBannerCard(OfferBanner(id = "b1")) { clicked += it.id }
            }
        }
        // This tap must not apply anything, since the assertion after the next tap finds only the
        // 10 off offer.
        rule.onNodeWithText("50 off above 500").performClick()
        rule.onNodeWithText("10 off").performClick()
        rule.runOnIdle { assertEquals(offer, cart.appliedOffer.value) }
        // A second tap on the applied offer clears it back to an empty Offer().
        rule.onNodeWithText("10 off").performClick()
        rule.runOnIdle { assertEquals(Offer(), cart.appliedOffer.value) }
        // The dial code and mobile number are shown joined, as +9198765.
        rule.onNodeWithText("+9198765").assertExists()
        rule.onNodeWithText("Asha").performClick()
        // After the customer card, its radio button and the two offer rows come the offer and banner cards.
        rule.onAllNodes(hasClickAction())[4].performClick()
        rule.onAllNodes(hasClickAction())[5].performClick()
        rule.runOnIdle { assertEquals(listOf("c1", "o1", "b1"), clicked) }
        // The customer's details sit beside the radio button, not over it.
        val radio = rule.onAllNodes(hasClickAction())[1].getUnclippedBoundsInRoot()
        assertTrue(rule.onNodeWithContentDescription("Home", useUnmergedTree = true).getUnclippedBoundsInRoot().left >= radio.right)
    }

    @Test
    fun bannerListHandsTheTappedBannersCategoryOn() {
        val opened = mutableListOf<String>()
        rule.setContent { OfferBannerList(listOf(OfferBanner(id = "b2", productCategory = ProductCategory(id = "fruit")))) { opened += it.id } }
        rule.onAllNodes(hasClickAction())[0].performClick()
        rule.runOnIdle { assertEquals(listOf("fruit"), opened) }
    }

    @Test
    fun orderCardAdvancesTheStatusAndReportsAFailedRejection() {
        val server = signedInStandIn()
        // Showing and dismissing one alert first leaves the app-wide alert state empty. The later
        // wait on the "Order" title can then only be met by the rejection failure.
        val alerts = AlertViewModel(appWide = true)
        AlertHandler.shared().showAlert(title = "", message = "")
        alerts.dismissAlert()
        try {
            // nav is assigned during composition and read afterwards, hence lateinit.
            lateinit var nav: NavHostController
            val business = Business(id = "biz-1")
            val placed = Order(id = "order-1", selectedBusinessId = "biz-1", status = OrderStatus.PLACED, orderItemIds = "101,102")
            rule.setContent {
                nav = rememberNavController()
                NavHost(nav, startDestination = "list") {
                    composable("list") { Text("Order list") }
                    composable("order") {
                        Column {
                            // Fixed 300 dp boxes bound each card's height inside the column.
                            Box(Modifier.height(300.dp)) { OrderCard(business, placed, BusinessViewModel()) {} }
                            Box(Modifier.height(300.dp)) {
                                OrderCard(business, Order(id = "order-9", status = OrderStatus.SHIPPED), BusinessViewModel()) {}
                            }
                        }
                    }
                }
            }
            // The shared navigator must hold this controller before the cards act, so their
            // navigation moves this NavHost. Running on idle ensures composition has already
            // assigned nav.
            rule.runOnIdle {
                AppNavigator.shared().setNavigationController(nav)
                nav.navigate("order")
            }
            // The business name only appears once the order's data has arrived from the server.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Green Basket Grocers").fetchSemanticsNodes().isNotEmpty() }
            // orderItemIds holds two comma-separated ids, shown as 2 Item(s).
            rule.onNodeWithText("2 Item(s)").assertExists()

            // The second node with the text Reject is clicked, and the next line confirms it opens
            // the Reject Order dialog.
            rule.onAllNodesWithText("Reject")[1].performClick()
            rule.onNodeWithText("Reject Order").assertExists()
            rule.onNode(hasSetTextAction()).performTextInput("No stock")
            // Done submits the rejection with the typed reason, and the server fails it.
            rule.onNodeWithText("Done").performClick()
            // The failure shows the app-wide order alert (the card's own dialog is closed as the request goes).
            rule.waitUntil(10_000) { alerts.title.value == "Order" }
            rule.onNodeWithText("Reject Order").assertDoesNotExist()
            alerts.dismissAlert()

            // Preparing advances the placed order, and success returns navigation to the list
            // route.
            rule.onNodeWithText("Preparing").performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Order list").fetchSemanticsNodes().isNotEmpty() }
        } finally {
            // Resetting drops this composition's controller from the shared navigator so later
            // tests do not navigate through it.
            AppNavigator.shared().reset()
            AuthHandler.shared().clearSession()
            server.stop()
        }
    }

    @Test
    fun productListsShowTheSelectedBusinessAndCategoryProducts() {
        val server = signedInStandIn()
        try {
            val cart = CartViewModel()
            val opened = mutableListOf<String>()
            rule.setContent {
                Column {
                    // Both lists show Alphonso Mango, which is why the wait below expects exactly
                    // two matches.
                    ProductList(ProductViewModel(), cart) { opened += it.name }
                    Box(Modifier.height(100.dp)) { BusinessQRCode(Business(name = "Green Basket", businessNumber = "GB1001")) }
                    ProductListForCategory({}, { opened += it.name }, ProductCategoryViewModel(), cart)
                }
            }
            // The QR code's content description is built from the business name.
            rule.onNodeWithContentDescription("Barcode for business Green Basket").assertExists()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Alphonso Mango").fetchSemanticsNodes().size == 2 }
            // onNodeWithText fails when several nodes match, so only one Paneer must be shown. Its
            // tap reports the product's name.
            rule.onNodeWithText("Paneer").performClick()
            rule.runOnIdle { assertEquals(listOf("Paneer"), opened) }
        } finally {
            AuthHandler.shared().clearSession()
            server.stop()
        }
    }
}
