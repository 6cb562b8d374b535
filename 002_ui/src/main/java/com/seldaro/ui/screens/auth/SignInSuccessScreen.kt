/*
 * Shows a confirmation after sign-in: a drawn circle with a check mark, a headline, an optional
 * user name and a Continue button. Content reads the auth user from a view model to pick the
 * headline. It then calls navigateToNext either after a one-second delay or when the button is
 * pressed. A remembered flag shared by both paths lets the first call win and turns the second
 * into a no-op. navigateToNext opens the given route when it is non-empty; otherwise
 * navigateToHome completes the login and leaves the auth flow, clearing the back stack through the
 * Splash route.
 */
package com.seldaro.ui.screens.auth

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.core.navigation.AuthRoute
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import kotlinx.coroutines.delay

/**
 * SignInSuccessScreen
 *
 * Success confirmation screen shown after successful sign-in.
 *
 * Features:
 * - Circle-check icon
 * - Personalized welcome message
 * - Automatic navigation to the next route or home after 1 second
 * - Continue button for immediate navigation
 */
class SignInSuccessScreen {

    @Composable
    fun Content(
        message: String = "Success!",
        nextRoute: String = ""
    ) {
        val authViewModel = rememberViewModel { AuthViewModel() }
        // Collected as state, so a later emission of authUser recomposes the headline and the name
        // line.
        val user by authViewModel.authUser.collectAsState()
        // A non-empty name counts as a returning user; it selects "Welcome Back!" and adds the
        // name under the headline.
        val isReturningUser = user.name.isNotEmpty()
        // Kept in remember so the timer and the button share one flag across recompositions;
        // without remember each recomposition would reset it and allow a second navigation.
        var hasNavigated = remember { mutableStateOf(false) }

        // A caller message wins unless it equals the default "Success!". For example, "Saved"
        // shows "Saved", while the default with an empty user name shows "Account Created!".
        val displayMessage = when {
            message != "Success!" -> message
            isReturningUser -> "Welcome Back!"
            else -> "Account Created!"
        }

        // Auto-navigate after 1 second
        LaunchedEffect(true) {
            // The effect is keyed on a constant, so it runs once per entry into composition and is
            // cancelled if the screen leaves first; if Continue was already pressed,
            // navigateToNext returns at its flag check.
            delay(1000)
            navigateToNext(nextRoute, authViewModel, hasNavigated)
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = SeldaroDesignSystem.spacing.xxxl),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This and the later weighted spacer split the leftover height equally, centering the
            // message block and pushing the button toward the bottom.
            Spacer(modifier = Modifier.weight(1f))

            val primaryColor = MaterialTheme.colorScheme.primary
            // The circle radius subtracts this stroke width because a stroke is centered on its
            // path; a 100px canvas with an 8px stroke gives radius 46, so the outer edge sits at
            // 50. The two check segments share the point (cx - 0.04w, cy + 0.16h) and use round
            // caps, so they join cleanly.
            val checkStrokeDp = SeldaroDesignSystem.spacing.xs

            // Circle-check Icon
            Canvas(
                modifier = Modifier.size(SeldaroDesignSystem.spacing.logoLarge),
                onDraw = {
                    val strokeWidth = checkStrokeDp.toPx()
                    val radius = (size.minDimension - strokeWidth) / 2
                    drawCircle(
                        color = primaryColor,
                        radius = radius,
                        style = Stroke(width = strokeWidth)
                    )

                    val checkStroke = checkStrokeDp.toPx()
                    val cx = size.width / 2
                    val cy = size.height / 2
                    drawLine(
                        color = primaryColor,
                        start = Offset(cx - size.width * 0.18f, cy + size.height * 0.02f),
                        end = Offset(cx - size.width * 0.04f, cy + size.height * 0.16f),
                        strokeWidth = checkStroke,
                        cap = StrokeCap.Round
                    )
                    drawLine(
                        color = primaryColor,
                        start = Offset(cx - size.width * 0.04f, cy + size.height * 0.16f),
                        end = Offset(cx + size.width * 0.22f, cy - size.height * 0.14f),
                        strokeWidth = checkStroke,
                        cap = StrokeCap.Round
                    )
                }
            )

            Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xxxl))

            // Status Message
            Text(
                text = displayMessage,
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )

            // Personalized Name
            if (isReturningUser) {
                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.sm))
                Text(
                    text = user.name,
                    style = MaterialTheme.typography.titleLarge,
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center
                )
            }

            Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.md))

            Text(
                text = "You're all set to manage your business",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.weight(1f))

            // Continue Button
            SeldaroButton(
                text = "Continue",
                onClick = { navigateToNext(nextRoute, authViewModel, hasNavigated) }
            )

            Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.huge))
        }
    }

    /**
     * The flag is set before navigating so any later call returns early. A non-empty nextRoute
     * goes to the global controller and removes entries up to and including Splash; if that
     * controller is null, nothing navigates but the flag stays set.
     */
    private fun navigateToNext(nextRoute: String, authViewModel: AuthViewModel, hasNavigated: MutableState<Boolean>) {
        if (hasNavigated.value) return
        hasNavigated.value = true
        if (nextRoute.isNotEmpty()) {
            AppNavigator.navigationController?.navigate(nextRoute) {
                popUpTo<AuthRoute.Splash> { inclusive = true }
            }
        } else {
            navigateToHome(authViewModel)
        }
    }

    private fun navigateToHome(authViewModel: AuthViewModel) {
        val navigator = AppNavigator.shared()
        val authController = navigator.authController

        // With an auth controller, the auth stack is popped through Splash before completeLogin;
        // otherwise completeLogin runs first and home is opened on the main navigator.
        if (authController != null) {
            // Sub-module mode: pop auth stack
            authController.popBackStack<AuthRoute.Splash>(inclusive = true)
            authViewModel.completeLogin()
        } else {
            // Single-module mode: persist and navigate type-safe
            authViewModel.completeLogin()
            // The type-safe home route is preferred; the elvis fallback to homeDestination runs
            // when that route is null or the let block evaluates to null.
            navigator.homeTypeSafeRoute?.let { homeRoute ->
                navigator.navigate(homeRoute) {
                    popUpTo<AuthRoute.Splash> { inclusive = true }
                }
            } ?: run {
                AppNavigator.navigationController?.navigate(navigator.homeDestination) {
                    popUpTo<AuthRoute.Splash> { inclusive = true }
                }
            }
        }
    }
}
