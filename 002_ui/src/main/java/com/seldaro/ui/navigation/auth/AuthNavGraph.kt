package com.seldaro.ui.navigation.auth

import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.createGraph
import com.seldaro.core.navigation.AuthRoute
import com.seldaro.ui.navigation.seldaroComposable

/**
 * Graph of all authentication screens, starting at the splash screen.
 */
public class AuthNavGraph {
    /**
     * Each call builds a new graph from the controller's navigator provider. It does not attach
     * the graph to the controller, so the caller decides when to set it.
     */
    public fun navGraph(controller: NavHostController): NavGraph =
        controller.createGraph(startDestination = AuthRoute.Splash) {
            // Splash must stay registered because it is the start destination. Screens here
            // receive no route arguments, so any route fields are not passed on from this graph.
            seldaroComposable<AuthRoute.Splash> {
                com.seldaro.ui.modules.auth.screens.SplashScreen()
            }
            seldaroComposable<AuthRoute.Welcome> {
                com.seldaro.ui.modules.auth.screens.WelcomeScreen()
            }
            seldaroComposable<AuthRoute.Login> {
                com.seldaro.ui.modules.auth.screens.LoginScreen()
            }
            seldaroComposable<AuthRoute.SendOtp> {
                com.seldaro.ui.modules.auth.screens.SendOtpScreen()
            }
            seldaroComposable<AuthRoute.VerifyOtp> {
                com.seldaro.ui.modules.auth.screens.VerifyOtpScreen()
            }
            seldaroComposable<AuthRoute.Register> {
                com.seldaro.ui.modules.auth.screens.RegisterScreen()
            }
            seldaroComposable<AuthRoute.SetMpin> {
                com.seldaro.ui.modules.auth.screens.SetMpinScreen()
            }
            seldaroComposable<AuthRoute.VerifyMpin> {
                com.seldaro.ui.modules.auth.screens.VerifyMpinScreen()
            }
            seldaroComposable<AuthRoute.Success> {
                com.seldaro.ui.modules.auth.screens.AuthSuccessScreen()
            }
        }
}
