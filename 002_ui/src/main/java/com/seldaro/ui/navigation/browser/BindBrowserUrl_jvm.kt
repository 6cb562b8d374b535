package com.seldaro.ui.navigation.browser

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** JVM/desktop — no browser history to mirror. */
@Composable
fun BindBrowserUrl(navController: NavHostController, config: WebUrlConfig?) = Unit
