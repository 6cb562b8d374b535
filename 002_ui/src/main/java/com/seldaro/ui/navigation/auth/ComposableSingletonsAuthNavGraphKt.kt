/*
 * Holds the content lambdas for each auth destination, each typed as an AnimatedContentScope
 * extension that takes the destination's NavBackStackEntry, the shape Navigation Compose's
 * composable builder expects. Most ignore the entry and only show a screen. The OTP and success
 * lambdas rebuild their typed AuthRoute from the entry's arguments and pass its fields to the
 * screen.
 */
package com.seldaro.ui.navigation.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.seldaro.core.navigation.AuthRoute
import com.seldaro.ui.screens.auth.LoginScreen
import com.seldaro.ui.screens.auth.OTPScreen
import com.seldaro.ui.screens.auth.SetMPinScreen
import com.seldaro.ui.screens.auth.SignInSuccessScreen
import com.seldaro.ui.screens.auth.SignUpScreen
import com.seldaro.ui.screens.auth.VerifyMPinScreen
import com.seldaro.ui.screens.splash.SplashScreen
import com.seldaro.ui.screens.welcome.WelcomeScreen

// Destination contents used by the auth navigation graph.
internal object ComposableSingletonsAuthNavGraphKt {
  internal val splashContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SplashScreen()
  }

  internal val welcomeContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    WelcomeScreen()
  }

  internal val loginContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LoginScreen().Content()
  }

  /**
   * toRoute rebuilds AuthRoute.SendOtp from the entry's saved arguments, so this lambda only fits
   * an entry whose destination was registered for that route type; mobile and email reach
   * OTPScreen with no otp value.
   */
  internal val sendOtpContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { backStackEntry ->
    val route = backStackEntry.toRoute<AuthRoute.SendOtp>()
    OTPScreen().Content(route.mobile, route.email)
  }

  /**
   * Uses the same OTPScreen as sendOtpContent, but adds the route's otp as a third argument.
   */
  internal val verifyOtpContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { backStackEntry ->
    val route = backStackEntry.toRoute<AuthRoute.VerifyOtp>()
    OTPScreen().Content(route.mobile, route.email, route.otp)
  }

  internal val signUpContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SignUpScreen().Content()
  }

  internal val setMPinContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SetMPinScreen().Content()
  }

  internal val verifyMPinContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    VerifyMPinScreen().Content()
  }

  /**
   * Passes message and nextRoute from the AuthRoute.Success arguments to SignInSuccessScreen
   * unchanged.
   */
  internal val successContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { backStackEntry ->
    val route = backStackEntry.toRoute<AuthRoute.Success>()
    SignInSuccessScreen().Content(route.message, route.nextRoute)
  }
}
