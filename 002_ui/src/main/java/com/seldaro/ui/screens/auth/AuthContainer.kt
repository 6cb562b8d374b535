/*
 * Shows the sign-in flow in a dialog whenever the auth view model's visibility flow is true, and
 * draws nothing when it is false. A navigation controller, keyed to that flag, drives a NavHost
 * built from the auth navigation graph, and the shared navigator is given the same controller. The
 * screen size read from the shared navigator picks either a fixed panel or a full-screen one.
 * Every close path calls hideAuthContainer on the view model.
 */
package com.seldaro.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.navigation.AlertTopBar
import com.seldaro.ui.navigation.auth.AuthNavGraph
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroTheme

class AuthContainer {
    @Composable
    fun content() {
        val viewModel = rememberViewModel { AuthViewModel() }
        // collectAsState recomposes on each emission, and this one flag both keys the controller
        // and gates the dialog.
        val showAuth by viewModel.isAuthContainerVisible().collectAsState()
        // Each showing starts the sign-in flow afresh, on a controller of its own.
        val navController = key(showAuth) { rememberNavController() }
        // Built again on every recomposition, so the graph always belongs to the current
        // controller.
        val navGraph = AuthNavGraph().navGraph(navController)
        // Runs even while the dialog is hidden, so the shared navigator holds the controller the
        // NavHost below will use.
        AppNavigator.shared().setAuthController(navController)
        val screenWidth = AppNavigator.shared().screenWidth
        val screenHeight = AppNavigator.shared().screenHeight
        // Wide screens get a fixed-size dialog; narrower ones fill the whole screen.
        val isWideScreen = screenWidth > 1000.dp
        // For example, a 1200.dp-wide screen gives a 420 by 700 panel, while an 800.dp one gives
        // the full screen size.
        val widthSize = if (isWideScreen) 420.dp else screenWidth
        val heightSize = if (isWideScreen) 700.dp else screenHeight
        // Narrow screens get zero-radius corners, so the full-screen panel is square-edged.
        val panelShape = if (isWideScreen) SeldaroDesignSystem.shapes.glass else RoundedCornerShape(SeldaroDesignSystem.spacing.none)

        if (showAuth) {
            // Back press always dismisses, but an outside tap dismisses only on wide screens,
            // where there is an outside to tap.
            Dialog(
                onDismissRequest = { viewModel.hideAuthContainer() },
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = isWideScreen,
                    usePlatformDefaultWidth = false
                )
            ) {
                SeldaroTheme {
                    // Clipping to the shape as well as passing it keeps child content inside the
                    // rounded corners.
                    Surface(
                        modifier = Modifier
                            .height(heightSize)
                            .width(widthSize)
                            .clip(panelShape),
                        shape = panelShape,
                        color = MaterialTheme.colorScheme.background,
                        contentColor = MaterialTheme.colorScheme.onBackground,
                        tonalElevation = if(isWideScreen) SeldaroDesignSystem.spacing.xs else SeldaroDesignSystem.spacing.none,
                    ) {
                        Column(
                            horizontalAlignment = Alignment.End,
                            modifier = Modifier.fillMaxSize()
                        ){
                            // The trailing lambda is the close action, and it ends in the same
                            // view-model call as the dialog's own dismissal.
                            AlertTopBar("") {
                                viewModel.hideAuthContainer()
                            }
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(MaterialTheme.colorScheme.background)
                            ) {
                                // The Scaffold's inner padding is passed to the NavHost so that
                                // destinations are laid out inside it.
                                Scaffold(
                                    containerColor = MaterialTheme.colorScheme.background,
                                    contentColor = MaterialTheme.colorScheme.onBackground,
                                ) { padding ->
                                    NavHost(
                                        navController = navController,
                                        graph = navGraph,
                                        modifier = Modifier.padding(padding)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
