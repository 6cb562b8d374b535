package com.seldaro.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.network.AuthResponse
import com.seldaro.auth.core.network.authRequest
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.business.feature.businessConfig.handler.BusinessConfigHandler
import com.seldaro.commerce.feature.alert.viewModel.AlertViewModel
import com.seldaro.core.feature.auth.model.Language
import com.seldaro.core.feature.favorite.model.Favorite
import com.seldaro.core.navigation.AppCommonRoute
import com.seldaro.storage.store.UserDefaults
import com.seldaro.stubs.server.StandInServer
import com.seldaro.ui.component.signedInStandIn
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.locale.SeldaroStrings
import com.seldaro.ui.locale.UiStrings
import com.seldaro.ui.navigation.external.ExternalBrowserService
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.navigation.navigator.TestGraph
import com.seldaro.ui.screens.about.AboutScreen
import com.seldaro.ui.screens.favorites.FavoritesListScreen
import com.seldaro.ui.screens.language.SelectLanguageScreen
import com.seldaro.ui.screens.policy.PolicyListScreen
import com.seldaro.ui.screens.policy.PrivacyPolicyScreen
import com.seldaro.ui.screens.policy.RefundPolicyScreen
import com.seldaro.ui.screens.policy.ShippingPolicyScreen
import com.seldaro.ui.screens.policy.TermsScreen
import com.seldaro.ui.screens.settings.ThemeSettingsScreen
import com.seldaro.ui.screens.support.ContactSupportScreen
import com.seldaro.ui.screens.support.HelpScreen
import com.seldaro.ui.theme.SeldaroTheme
import com.seldaro.ui.theme.SeldaroThemeMode
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The favourites, language, theme, help, contact, about and policy screens, each doing its job. */
class MiscScreensTest {
    @get:Rule
    val rule = createComposeRule()

    private val navigator = AppNavigator()
    private val browser = ExternalBrowserService()
    private var server: StandInServer? = null

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        startKoin { modules(module { single { navigator }; single { browser } }) }
        UiStrings.ensureRegistered()
    }

    @After
    fun tearDown() {
        // The session is cleared before the server stops, so no later test starts signed in.
        server?.let { AuthHandler.shared().clearSession(); it.stop() }
        stopKoin()
        navigator.dispose()
        Dispatchers.resetMain()
    }

    /**
     * Blocks until the flow holds a value matching done; a StateFlow that already matches returns
     * at once, and after ten seconds the timeout throws.
     */
    private fun <T> StateFlow<T>.await(done: (T) -> Boolean): T = runBlocking { withTimeout(10_000) { first(done) } }

    /**
     * Polls the semantics tree until a node with the text exists, for screens that fill in after a
     * network load.
     */
    private fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The common graph's screens on a NavHost that the navigator drives. */
    private fun host(start: AppCommonRoute) = rule.setContent {
        val controller = rememberNavController()
        remember(controller) { navigator.setNavigationController(controller) }
        // Only the routes these tests reach are registered, with TestGraph as the graph's route.
        NavHost(controller, startDestination = start, route = TestGraph::class) {
            composable<AppCommonRoute.SupportHelp> { HelpScreen().Content() }
            composable<AppCommonRoute.SupportContact> { ContactSupportScreen().Content() }
            composable<AppCommonRoute.About> { AboutScreen().Content() }
            composable<AppCommonRoute.PolicyList> { PolicyListScreen().Content() }
            composable<AppCommonRoute.PolicyPrivacy> { PrivacyPolicyScreen().Content() }
            composable<AppCommonRoute.PolicyTerms> { TermsScreen().Content() }
            composable<AppCommonRoute.PolicyRefund> { RefundPolicyScreen().Content() }
            composable<AppCommonRoute.PolicyShipping> { ShippingPolicyScreen().Content() }
        }
    }

    @Test
    fun favouritesShowInTheBusinessCurrencyAndARemoveReportsTheServersAnswer() {
        server = signedInStandIn()
        // The business config is awaited before composing, so prices are formatted in the business
        // currency from the first frame; an empty currencyCode means it has not loaded yet.
        BusinessConfigHandler.shared().repository.businessConfig.await { it.currencyCode.isNotEmpty() }
        rule.setContent { FavoritesListScreen().Content() }
        waitFor("Alphonso Mango")
        rule.onNodeWithText("₹450.00").assertExists()

        rule.onAllNodesWithContentDescription("Remove from favorites")[0].performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Alphonso Mango").fetchSemanticsNodes().isEmpty() }
        // A fresh AlertViewModel reads the same title and message, so its alert state is shared
        // across instances.
        assertEquals("Success" to "Removed from favorites", AlertViewModel().run { title.value to message.value })

        // Removed behind the screen's back: the server's reason reaches the alert and the card stays.
        val paneer = runBlocking { authRequest<AuthResponse<List<Favorite>>>(HttpMethod.Get, "api/v1/favorites") }.getOrThrow().payload!!.single()
        // Deleting it directly on the server leaves the screen holding a stale card.
        runBlocking { authRequest<AuthResponse<Unit>>(HttpMethod.Delete, "api/v1/favorites/${paneer.id}") }.getOrThrow()
        rule.onNodeWithContentDescription("Remove from favorites").performClick()
        // The server's not-found text for that id reaches the alert message.
        AlertViewModel().message.await { it == "Not found: ${paneer.id}" }
        assertEquals("Error", AlertViewModel().title.value)
        rule.onNodeWithText("Paneer").assertExists()
        // Opening a favourite hands its product id to the product page.
        rule.onNodeWithText("Paneer").performClick()
        // The product route must carry the favourite's productId, not the favourite's own id.
        navigator.getArgs("product") { assertEquals(paneer.productId, it.getArgs("productId")) }
    }

    @Test
    fun savingALanguageSwitchesTheShownStringsAndIsRemembered() {
        server = signedInStandIn()
        // A server bundle for hi overrides one key, so the save button's label shows whether the
        // merged value is used after switching.
        SeldaroStrings.mergeServerBundle("hi", mapOf("ui.save_language" to "भाषा सहेजें"))
        try {
            rule.setContent { SelectLanguageScreen().Content() }
            rule.onNodeWithText("Hindi").performClick()
            rule.onNodeWithText("Save Language").performClick()
            // The button now shows the merged hi value in place of Save Language.
            rule.onNodeWithText("भाषा सहेजें").assertExists()
            AuthHandler.shared().repository.language.await { it.code == "hi" }
            // Strings outside the merged key switch as well, through AppLocalization.
            assertEquals("भाषा चुनें", AppLocalization().localization().accounts.languageTitle)
            // The chosen language is persisted under auth.language, with the code as a quoted JSON
            // string.
            assertTrue(UserDefaults.shared().retrieve("auth.language").contains("\"hi\""))
        } finally {
            // English is restored in finally because the language, the repository and the strings
            // are shared with later tests, even when an assertion fails.
            AuthViewModel().updateLanguage(Language("en", "English"))
            AuthHandler.shared().repository.language.await { it.code == "en" }
            SeldaroStrings.setLanguage("en")
        }
    }

    @Test
    fun aThemeChoiceRecoloursAtOnceAndIsRestoredOnTheNextStart() {
        var surface = Color.Unspecified
        rule.setContent {
            SeldaroTheme {
                // The surface of the colour scheme is captured on each composition, so the test
                // sees the colours the theme actually supplies.
                surface = MaterialTheme.colorScheme.surface
                ThemeSettingsScreen().Content()
            }
        }
        rule.onNodeWithText("Light Mode").performClick()
        rule.runOnIdle { assertEquals(SeldaroThemeMode.LIGHT, SeldaroTheme.mode.value) }
        val light = surface
        rule.onNodeWithText("Pure Black").performClick()
        rule.runOnIdle { assertEquals(Color.Black, surface) }
        // Checked so the black assertion cannot pass merely because the light mode also painted
        // black.
        assertTrue(light != Color.Black)

        SeldaroTheme.reset()
        // reset drops the in-memory mode and load reads the stored one, standing in for the next
        // start.
        SeldaroTheme.load()
        assertEquals(SeldaroThemeMode.BLACK, SeldaroTheme.mode.value)
        // SYSTEM is stored and memory reset, so later tests begin from the default mode.
        SeldaroTheme.setMode(SeldaroThemeMode.SYSTEM)
        SeldaroTheme.reset()
    }

    @Test
    fun helpFiltersItsQuestionsAndItsCardOpensContactSupportWhoseFormNeedsAMessage() {
        host(AppCommonRoute.SupportHelp)
        // The help screen has a single text field, the search box, and onNode needs exactly one
        // match.
        rule.onNode(hasSetTextAction()).performTextInput("password")
        rule.onNodeWithText("How do I reset my password?").assertExists()
        rule.onNodeWithText("How do I track my order?").assertDoesNotExist()
        rule.onNodeWithContentDescription("Clear").performClick()
        rule.onNodeWithText("How do I track my order?").assertExists()

        rule.onNodeWithText("Contact Support").performClick()
        rule.onNodeWithText("Send us a Message").assertExists()
        rule.onNodeWithText("Your Name").performTextInput("Asha")
        rule.onNodeWithText("Email Address").performTextInput("asha@example.com")
        rule.onNodeWithText("Subject").performTextInput("Order")
        // With name, email and subject filled, the send button stays disabled; the message alone
        // enables it.
        rule.onNodeWithText("Send Message").assertIsNotEnabled()
        rule.onNodeWithText("Message").performTextInput("Where is it?")
        rule.onNodeWithText("Send Message").assertIsEnabled()
    }

    @Test
    fun eachPolicyPageOpensFromTheListWithItsText() {
        host(AppCommonRoute.PolicyList)
        listOf(
            "Privacy Policy" to "1. Terms",
            "Terms of Service" to "Coming soon...",
            "Refund Policy" to "Coming soon...",
            "Shipping Policy" to "Coming soon...",
        ).forEach { (title, text) ->
            rule.onNodeWithText(title).performClick()
            rule.onNodeWithText(text).assertExists()
            // navigateBackSafe returns to the list, so the next title can be clicked there.
            rule.runOnIdle { navigator.navigateBackSafe() }
            rule.onNodeWithText("Policies & Legal").assertExists()
        }
    }

    @Test
    fun aboutHandsASocialLinkToTheBrowserAndOpensALegalPage() {
        val opened = CompletableDeferred<String>()
        // The handler receives the URL the about screen asks to open; completing the deferred lets
        // the test wait for it.
        browser.setOpenLinkHandler { opened.complete(it) }
        host(AppCommonRoute.About)
        rule.onNodeWithText("Version 1.0.0").assertExists()
        // The links sit further down a scrollable list, so the node is scrolled into view before
        // it is clicked.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Email"))
        rule.onNodeWithText("Email").performClick()
        assertEquals("mailto:info@seldaro.example", runBlocking { withTimeout(10_000) { opened.await() } })

        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Privacy Policy"))
        rule.onNodeWithText("Privacy Policy").performClick()
        // A legal link opens the in-app privacy page, whose text includes 1. Terms.
        rule.onNodeWithText("1. Terms").assertExists()
    }
}
