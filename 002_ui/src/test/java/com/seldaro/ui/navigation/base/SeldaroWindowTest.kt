/*
 * Renders the shared window's Content in a Skiko test window and checks how it wires its NavHost
 * to the navigator. The controller it reports through onNavHostReady must be the one AppNavigator
 * holds, and the window size must reach the navigator's screenWidth and screenHeight. A navigate
 * call on the navigator must switch the shown screen. tearDown clears the shared navigator and the
 * stored theme because both outlive a single test.
 */
package com.seldaro.ui.navigation.base

import androidx.compose.material3.Text
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.runSkikoComposeUiTest
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import com.seldaro.core.navigation.AccountRoute
import com.seldaro.storage.store.UserDefaults
import com.seldaro.ui.di.uiModule
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.navigation.seldaroComposable
import com.seldaro.ui.theme.SeldaroTheme
import com.seldaro.ui.theme.SeldaroThemeMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

@OptIn(ExperimentalTestApi::class)
class SeldaroWindowTest {
    @Before
    fun setUp() {
        // Unconfined runs work sent to the main dispatcher at once on the calling thread, so
        // navigation and state updates land before the next assertion.
        Dispatchers.setMain(Dispatchers.Unconfined)
        startKoin { modules(uiModule) }
    }

    @After
    fun tearDown() {
        AppNavigator.shared().dispose()
        stopKoin()
        // The window restored the saved theme; later tests start from none.
        UserDefaults.shared().remove("theme_mode")
        SeldaroTheme.reset()
        Dispatchers.resetMain()
    }

    @Test
    fun contentsNavHostRunsOnTheNavigatorsControllerAndTheWindowSizeReachesIt() =
        runSkikoComposeUiTest(size = Size(1200f, 700f), density = Density(1f)) {
            var ready: NavController? = null
            // The mode is set before setContent, so the window starts under the black mode.
            SeldaroTheme.setMode(SeldaroThemeMode.BLACK)
            setContent {
                SeldaroWindow.shared().Content(onNavHostReady = { ready = it }) { controller ->
                    NavHost(controller, startDestination = AccountRoute.Root) {
                        seldaroComposable<AccountRoute.Root> { Text("Root") }
                        seldaroComposable<AccountRoute.Update> { Text("Update") }
                    }
                }
            }
            val navigator = AppNavigator.shared()
            onNodeWithText("Root").assertIsDisplayed()
            assertSame(AppNavigator.navigationController, ready)
            assertEquals(1200.dp, navigator.screenWidth)
            assertEquals(700.dp, navigator.screenHeight)
            // The saved mode's background is painted under the screens, where they draw none.
            assertEquals(Color.Black, onRoot().captureToImage().toPixelMap()[1190, 690])
            runOnIdle { navigator.navigate(to = AccountRoute.Update) }
            onNodeWithText("Update").assertIsDisplayed()
        }
}
