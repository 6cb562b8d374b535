/*
 * Drives AppNavigator against a NavHost of account, common and auth routes and checks both the
 * shown screen and backStack, the navigator's list of routes above the start destination. host
 * composes the graph and attaches the controller. go runs a navigator call once composition is
 * idle and then asserts the expected text. The tests also cover reattaching after dispose, the
 * case with no controller, and how deep links and a web route table map paths to routes.
 */
package com.seldaro.ui.navigation.navigator

import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.seldaro.core.navigation.AccountRoute
import com.seldaro.core.navigation.AppCommonRoute
import com.seldaro.core.navigation.AuthRoute
import com.seldaro.core.navigation.DeepLinkPattern
import com.seldaro.core.navigation.DeepLinkRegistry
import com.seldaro.core.navigation.NavOptions
import com.seldaro.ui.navigation.browser.WebNavTarget
import com.seldaro.ui.navigation.browser.webRouteTable
import com.seldaro.ui.navigation.deeplink.DeepLinkHandler
import com.seldaro.ui.navigation.seldaroComposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.serialization.Serializable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The route of the test's graph: a graph with a route does not have the id 0. */
@Serializable
internal object TestGraph

/** AppNavigator on a NavHost of routes from the account, common and auth graphs. */
class AppNavigatorTest {
    @get:Rule
    val rule = createComposeRule()

    private lateinit var navigator: AppNavigator
    private lateinit var controller: NavHostController

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        navigator = AppNavigator()
        // Both are Koin singles, so code that resolves them from Koin gets these instances.
        startKoin { modules(module { single { navigator }; single { DeepLinkHandler() } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        navigator.dispose()
        Dispatchers.resetMain()
    }

    private fun host() = rule.setContent {
        controller = rememberNavController()
        // remember keyed on the controller attaches it once; the controller field is kept so a
        // test can reattach it after dispose.
        remember(controller) { navigator.setNavigationController(controller) }
        NavHost(controller, startDestination = AccountRoute.Root, route = TestGraph::class) {
            seldaroComposable<AccountRoute.Root> { Text("Root") }
            seldaroComposable<AccountRoute.Update> { Text("Update") }
            seldaroComposable<AccountRoute.Delete> { Text("Delete") }
            seldaroComposable<AppCommonRoute.About> { Text("About") }
            seldaroComposable<AppCommonRoute.PolicyPrivacy> { Text("Privacy") }
            // The mobile is read back from the entry's typed route, so the text shows which
            // argument a deep link delivered.
            seldaroComposable<AuthRoute.SendOtp> { Text("OTP to " + it.toRoute<AuthRoute.SendOtp>().mobile) }
        }
    }

    private fun go(expected: String, action: () -> Unit) {
        // runOnIdle runs the action after pending composition settles, then the assertion waits
        // for the resulting screen.
        rule.runOnIdle(action)
        rule.onNodeWithText(expected).assertIsDisplayed()
    }

    private fun stack() = navigator.backStack.value

    @Test
    fun routesOpenTheirScreensAndTheProjectionFollows() {
        host()
        go("Update") { navigator.navigate(to = AccountRoute.Update) }
        go("About") { navigator.navigate(AppCommonRoute.About, NavOptions.Default) }
        go("Delete") { navigator.navigate(destination = AccountRoute.Delete, options = NavOptions.Replace) }
        // Root, the start destination, is not in the projection, and Replace swapped About for
        // Delete, leaving Update under it.
        assertEquals(listOf(AccountRoute.Update, AccountRoute.Delete), stack())
        go("Update") { assertTrue(navigator.pop()) }
        go("Privacy") { navigator.navigate(AppCommonRoute.About); navigator.navigate(AppCommonRoute.PolicyPrivacy) }
        // inclusive = false keeps Update itself and drops About and PolicyPrivacy above it.
        go("Update") { assertTrue(navigator.popTo(AccountRoute.Update, inclusive = false)) }
        assertEquals(listOf(AccountRoute.Update), stack())
        go("Delete") {
            navigator.navigate(AppCommonRoute.About)
            navigator.navigate(AccountRoute.Delete, NavOptions.ClearTo(destination = AccountRoute.Update, inclusive = true))
        }
        // ClearTo with inclusive = true removed Update as well, so Delete sits alone above Root.
        assertEquals(listOf(AccountRoute.Delete), stack())
        // Popping the only projected route lands on the start destination.
        go("Root") { navigator.pop() }
        // ClearAll leaves the route alone on the stack: nothing is left to pop.
        go("Privacy") { navigator.navigate(AccountRoute.Update); navigator.clearTo(AppCommonRoute.PolicyPrivacy) }
        rule.runOnIdle { assertFalse(navigator.pop()) }
        assertEquals(listOf(AppCommonRoute.PolicyPrivacy), stack())
        // The string routes of the About screen reach the policy pages.
        @Suppress("DEPRECATION")
        go("Privacy") { navigator.navigate(AccountRoute.Update); navigator.navigate("policy/privacy") }
    }

    @Test
    fun backAndPopAllKeepTheProjectionAndADisposedNavigatorReattaches() {
        host()
        go("About") { navigator.navigate(AccountRoute.Update); navigator.navigate(AppCommonRoute.About) }
        go("Update") { assertTrue(navigator.navigateBackSafe()) }
        assertEquals(listOf(AccountRoute.Update), stack())
        // popAll returns to Root and empties the projection; unlike clearTo, Root is still there.
        go("Root") { navigator.navigate(AppCommonRoute.About); navigator.popAll() }
        assertEquals(emptyList<Any>(), stack())
        // After dispose the same controller can be attached again, and string navigation works
        // through it.
        rule.runOnIdle { navigator.dispose(); navigator.setNavigationController(controller) }
        @Suppress("DEPRECATION")
        go("Privacy") { navigator.navigate("policy/privacy") }
    }

    @Test
    fun withoutAControllerNothingIsProjected() {
        // With no controller attached, navigate reports false and records nothing.
        assertFalse(navigator.navigate(AccountRoute.Update, NavOptions.Default))
        assertEquals(emptyList<Any>(), stack())
    }

    @Test
    fun deepLinksAndWebPathsOpenTheirRoutes() {
        // The pattern builds a SendOtp route from the path's mobile segment; handleUri and the
        // table's deepLinks() both reach it.
        DeepLinkRegistry.register(DeepLinkPattern("/otp/{mobile}") { AuthRoute.SendOtp(mobile = it["mobile"]) })
        host()
        go("OTP to 98765") { assertTrue(DeepLinkHandler.shared().handleUri("/otp/98765")) }
        // An unmatched path returns false.
        assertFalse(DeepLinkHandler.shared().handleUri("/nowhere"))

        val table = webRouteTable("/app") {
            screen("/about", AppCommonRoute.About)
            screen<AuthRoute.SendOtp>("/sign-in/{mobile}", { mapOf("mobile" to it.mobile) }, { AuthRoute.SendOtp(it["mobile"]) })
            deepLinks()
        }
        // pathForEntry turns the current entry, SendOtp with 98765, into the base plus the
        // screen's path with the mobile filled in.
        assertEquals("/app/sign-in/98765", table.pathForEntry(controller.currentBackStackEntry!!))
        assertEquals(WebNavTarget.TypedRoute(AuthRoute.SendOtp("42")), table.targetForUrl("/app/sign-in/42", ""))
        // With only the base path, the fragment after # picks the screen.
        assertEquals(WebNavTarget.TypedRoute(AppCommonRoute.About), table.targetForUrl("/app", "#/about"))
        // No screen entry matches /otp/7, so the route comes from the registered deep link pattern
        // through deepLinks().
        assertEquals(WebNavTarget.TypedRoute(AuthRoute.SendOtp("7")), table.targetForUrl("/app/otp/7", ""))
    }
}
