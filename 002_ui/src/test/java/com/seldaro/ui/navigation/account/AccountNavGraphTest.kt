/*
 * Builds AccountNavGraph in a NavHost, registers its controller with the shared AppNavigator and
 * checks that navigating to each AccountRoute shows a text from that screen. setUp makes Main
 * unconfined, starts Koin with the ui module and registers the ui strings. tearDown disposes the
 * navigator, stops Koin and resets Main, since all three are process-wide.
 */
package com.seldaro.ui.navigation.account

import androidx.compose.runtime.remember
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.seldaro.core.navigation.AccountRoute
import com.seldaro.ui.di.uiModule
import com.seldaro.ui.locale.UiStrings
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

class AccountNavGraphTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        startKoin { modules(uiModule) }
        UiStrings.ensureRegistered()
    }

    @After
    fun tearDown() {
        AppNavigator.shared().dispose()
        stopKoin()
        Dispatchers.resetMain()
    }

    @Test
    fun eachRouteOpensItsScreen() {
        val navigator = AppNavigator.shared()
        rule.setContent {
            val controller = rememberNavController()
            // Keying remember on the controller hands this controller to the navigator only once,
            // and likewise builds the graph only once, not on every recomposition.
            remember(controller) { navigator.setNavigationController(controller) }
            NavHost(controller, remember(controller) { AccountNavGraph().navGraph(controller) })
        }
        // The start destination shows "Login / Register". onFirst is used because a text can
        // appear on more than one node.
        rule.onAllNodesWithText("Login / Register").onFirst().assertIsDisplayed()
        listOf(
            AccountRoute.Home to "Sign in with your mobile number to continue",
            AccountRoute.Address to "No Addresses Yet",
            AccountRoute.Delete to "Delete Account",
            AccountRoute.UpdateAddress to "Edit Address",
            AccountRoute.CreateAddress to "Area / Colony",
            AccountRoute.Update to "Basic Information",
            AccountRoute.SelectLanguage to "Save Language",
            AccountRoute.Select to "Add New Address",
        ).forEach { (route, text) ->
            rule.runOnIdle { navigator.navigate(to = route) }
            // Each route is navigated to on the UI thread through runOnIdle, and its text must
            // then be displayed on the first matching node.
            rule.onAllNodesWithText(text).onFirst().assertIsDisplayed()
        }
    }
}
