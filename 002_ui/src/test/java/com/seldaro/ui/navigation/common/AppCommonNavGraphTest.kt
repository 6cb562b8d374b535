/*
 * Builds a NavHost from AppCommonNavGraph on a controller handed to a local AppNavigator. It then
 * drives that navigator through every common route and checks each screen's known text. The
 * navigator and an ExternalBrowserService are Koin singles, so screens that resolve them get these
 * instances. UiStrings is registered before composing so that the screens show the texts asserted
 * here.
 */
package com.seldaro.ui.navigation.common

import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.assertIsDisplayed
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.seldaro.core.navigation.AppCommonRoute
import com.seldaro.ui.locale.UiStrings
import com.seldaro.ui.navigation.external.ExternalBrowserService
import com.seldaro.ui.navigation.navigator.AppNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class AppCommonNavGraphTest {
    @get:Rule
    val rule = createComposeRule()

    private val navigator = AppNavigator()

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        startKoin { modules(module { single { navigator }; single { ExternalBrowserService() } }) }
        UiStrings.ensureRegistered()
    }

    @After
    fun tearDown() {
        stopKoin()
        navigator.dispose()
        Dispatchers.resetMain()
    }

    @Test
    fun eachRouteOpensItsScreen() {
        rule.setContent {
            val controller = rememberNavController()
            // Keyed on the controller, so the navigator is attached once per controller and not
            // again on each recomposition.
            remember(controller) { navigator.setNavigationController(controller) }
            // The graph is remembered as well, so recomposition does not build it anew.
            NavHost(controller, remember(controller) { AppCommonNavGraph().navGraph(controller) })
        }
        // onFirst takes the first match, so the check holds even if a text shows up in more than
        // one node.
        rule.onAllNodesWithText("No Favorites Yet").onFirst().assertIsDisplayed()
        listOf(
            AppCommonRoute.SettingsTheme to "Light Mode",
            AppCommonRoute.SupportHelp to "How do I track my order?",
            AppCommonRoute.SupportContact to "Send us a Message",
            AppCommonRoute.About to "Version 1.0.0",
            AppCommonRoute.PolicyList to "Policies & Legal",
            AppCommonRoute.PolicyPrivacy to "1. Terms",
            AppCommonRoute.PolicyTerms to "Terms of Service",
            AppCommonRoute.PolicyRefund to "Refund Policy",
            AppCommonRoute.PolicyShipping to "Shipping Policy",
        ).forEach { (route, text) ->
            rule.runOnIdle { navigator.navigate(to = route) }
            rule.onAllNodesWithText(text).onFirst().assertIsDisplayed()
        }
    }
}
