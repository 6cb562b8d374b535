package com.seldaro.ui.navigation.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.seldaro.ui.navigation.navigator.AppNavigator

/**
 * Point [AppNavigator] at the backing [NavHostController].
 *
 * Idempotent — recomposition with the same controller does nothing.
 */
@Composable
fun WireNavigator(navController: NavHostController) {
    // The setter runs only when a different controller instance arrives. Returning the controller
    // gives remember a value to cache.
    remember(navController) {
        AppNavigator.shared().setNavigationController(navController)
        navController
    }
}
