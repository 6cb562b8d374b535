/*
 * Builds the navigation graph for the authentication flow from a NavHostController, mapping each
 * of nine AuthRoute types to a content lambda held in ComposableSingletonsAuthNavGraphKt. The
 * graph opens on AuthRoute.Splash, and the destinations are registered in one block through
 * seldaroComposable.
 */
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
     * Each call builds and returns a new NavGraph, and the class holds no state to cache it.
     */
    public fun navGraph(controller: NavHostController): NavGraph =
        controller.createGraph(startDestination = AuthRoute.Splash) {
            // Splash must stay registered because it is the start destination.
            seldaroComposable<AuthRoute.Splash>(ComposableSingletonsAuthNavGraphKt.splashContent)
            seldaroComposable<AuthRoute.Welcome>(ComposableSingletonsAuthNavGraphKt.welcomeContent)
            seldaroComposable<AuthRoute.Login>(ComposableSingletonsAuthNavGraphKt.loginContent)
            seldaroComposable<AuthRoute.SendOtp>(ComposableSingletonsAuthNavGraphKt.sendOtpContent)
            seldaroComposable<AuthRoute.VerifyOtp>(ComposableSingletonsAuthNavGraphKt.verifyOtpContent)
            // The Register route is bound to signUpContent, so the route name and content name
            // differ here.
            seldaroComposable<AuthRoute.Register>(ComposableSingletonsAuthNavGraphKt.signUpContent)
            seldaroComposable<AuthRoute.SetMpin>(ComposableSingletonsAuthNavGraphKt.setMPinContent)
            seldaroComposable<AuthRoute.VerifyMpin>(ComposableSingletonsAuthNavGraphKt.verifyMPinContent)
            seldaroComposable<AuthRoute.Success>(ComposableSingletonsAuthNavGraphKt.successContent)
        }
}
