package com.seldaro.ui.navigation.browser

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** JVM/desktop — no browser history. */
@Composable
fun BindBrowserHistory(
    navController: NavHostController,
    routeToFragment: ((NavBackStackEntry) -> String)?,
    restoreFromFragment: ((String) -> Unit)?,
) = Unit
