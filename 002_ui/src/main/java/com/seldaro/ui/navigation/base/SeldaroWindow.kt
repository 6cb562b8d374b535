package com.seldaro.ui.navigation.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.seldaro.ui.locale.SeldaroLayoutDirection
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroThemeWithPreferences

open class SeldaroWindow {

    companion object {

        var instance: SeldaroWindow? = null
        var navGraph: (NavGraph)? = null

        /**
         * Lazily creates a plain SeldaroWindow on first call, unless instance was already
         * assigned, such as to a subclass.
         */
        fun shared(): SeldaroWindow {
            if (instance == null) {
                instance = SeldaroWindow()
            }
            return instance!!
        }
    }

    @Composable
    open fun Content(
        onNavHostReady: suspend (NavController) -> Unit,
        content: @Composable (NavHostController) -> Unit
    ) {
        val navController = rememberNavController()
        WireNavigator(navController)
        // Keyed on the controller, so onNavHostReady runs once per controller. It runs after
        // composition, so WireNavigator has already pointed AppNavigator at this controller.
        LaunchedEffect(navController) {
            onNavHostReady(navController)
        }
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // The window's size, read by screens that size themselves to it (the auth dialog).
            AppNavigator.shared().screenWidth = maxWidth
            AppNavigator.shared().screenHeight = maxHeight
            SeldaroThemeWithPreferences {
                // The theme's background, and text that reads on it, under every screen: the desktop
                // window paints none of its own.
                Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
                    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground) {
                        SeldaroLayoutDirection {
                            // The NavHost in content uses this controller, the one AppNavigator drives.
                            content(navController)
                        }
                    }
                }
            }
        }
    }
}
