package com.seldaro.ui.screens.splash

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import com.github.panpf.sketch.AsyncImage
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.core.app.AppConfig
import com.seldaro.core.navigation.AuthRoute
import com.seldaro.core.navigation.NavOptions
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroBranding
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroGradients
import com.seldaro.ui.theme.SeldaroMotion
import com.seldaro.ui.theme.SeldaroTheme
import kotlinx.coroutines.delay

/**
 * SplashScreen - shows the brand intro, then routes according to the login state.
 */
@Composable
fun SplashScreen() {
    // Retrieves the shared application configuration to pull the app name, tagline and logo URL.
    val appConfig = AppConfig.shared()
    
    // Collects the active theme seed color.
    val seedColor by SeldaroTheme.seedColor.collectAsState()

    // Resolves colors, layout spacing rhythms, and Material 3 typography scales.
    val colors = SeldaroDesignSystem.colors
    val spacing = SeldaroDesignSystem.spacing
    val typography = SeldaroDesignSystem.typography

    // Flips once on first composition to start the entrance animations.
    var appeared by remember { mutableStateOf(false) }
    // Composition starts with appeared false, so the first frame shows the start values (0.88
    // scale, 0 alpha). This effect then flips the flag, and the state animations run toward their
    // targets. Without it the targets would be in place from the first frame and nothing would
    // animate.
    LaunchedEffect(Unit) {
        appeared = true
    }
    
    // Scales the logo in with the SeldaroMotion bounce spec (0.88 -> 1.0).
    val logoScale by animateFloatAsState(
        targetValue = if (appeared) 1f else 0.88f,
        animationSpec = SeldaroMotion.seldaroBounce,
        label = "splashLogoScale"
    )
    
    // Fades the tagline in after a short delay.
    val taglineAlpha by animateFloatAsState(
        targetValue = if (appeared) 1f else 0f,
        animationSpec = tween(durationMillis = 600, delayMillis = 300),
        label = "splashTaglineAlpha"
    )
    
    // Initializes an infinite repeating pulse transformation to emulate a natural breathing glow.
    val breathe = rememberInfiniteTransition(label = "splashBreathe")
    
    // Animates the radius multiplier for the radial glow behind the brand logo.
    val glowPulse by breathe.animateFloat(
        initialValue = 0.7f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1800, easing = SeldaroMotion.easeInOut),
            repeatMode = RepeatMode.Reverse
        ),
        label = "splashGlow"
    )

    // Full-size root container with centered content.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Renders a canvas underlay behind the content to draw the radial brand glow.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The glow radius follows the smaller side of the canvas and breathes with glowPulse
            // between 0.7 and 1. For example, a 400 by 800 canvas gives 400 × 0.6 = 240, so the
            // radius swings between 168 and 240.
            val radius = size.minDimension * 0.6f * glowPulse
            
            // Retrieves matched radial gradients using our custom gradient design helpers.
            val brush = SeldaroGradients.radialGlow(
                seedColor = seedColor,
                center = Offset.Unspecified,
                radiusPx = radius
            )
            // The circle sits 5% of the height above the vertical centre. On an 800-high canvas
            // that is 40 units up, which roughly follows the logo, since the column below it
            // pushes the logo above the middle.
            drawCircle(
                brush = brush,
                radius = radius,
                center = Offset(size.width / 2f, size.height / 2f - size.height * 0.05f)
            )
        }

        // Arranges core brand elements: Logo, AppName, Tagline text, and loader indicator vertically.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Scaled container for the logo.
            Box(
                modifier = Modifier
                    .size(spacing.massive + spacing.xxl)
                    .graphicsLayer {
                        // Scale is set inside graphicsLayer, so the layout size never changes and
                        // the text below the logo does not move while it bounces. Reading
                        // logoScale inside the lambda also means each animation frame updates the
                        // layer without recomposing this Box.
                        scaleX = logoScale
                        scaleY = logoScale
                    },
                contentAlignment = Alignment.Center
            ) {
                // Conditionally renders dynamic remote logo images or a fallback icon vector.
                if (appConfig.logoUrl.isNotEmpty()) {
                    // Clips the remote image to the glass shape.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(SeldaroDesignSystem.shapes.glass),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Loads remote brand logo image dynamically using Sketch.
                        AsyncImage(
                            appConfig.logoUrl,
                            contentDescription = "App Logo",
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                } else {
                    // Uses the branded splash logo, or the Storefront icon when none is set.
                    Icon(
                        imageVector = SeldaroBranding.splashLogo ?: Icons.Default.Storefront,
                        contentDescription = "App Logo",
                        modifier = Modifier.size(SeldaroDesignSystem.icons.hero),
                        tint = seedColor
                    )
                }
            }

            // Puts a subtle spacing gap underneath the logo.
            Spacer(modifier = Modifier.height(spacing.lg))
            
            // Displays the active application title loaded from AppConfig.
            Text(
                text = appConfig.appName,
                color = colors.textPrimary,
                style = typography.headlineLarge.copy(fontWeight = FontWeight.Bold)
            )

            // Conditionally renders visual tagline blocks.
            if (appConfig.tagline.isNotEmpty()) {
                Spacer(modifier = Modifier.height(spacing.xs))
                // Only the tagline fades, through its layer alpha. The xs spacer above it is not
                // faded and is only added when a tagline exists, so an empty tagline leaves no
                // extra gap.
                Box(
                    modifier = Modifier.graphicsLayer { alpha = taglineAlpha },
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = appConfig.tagline,
                        color = colors.textSecondary,
                        style = typography.bodyMedium
                    )
                }
            }

            Spacer(modifier = Modifier.height(spacing.xxxl))

            // No progress value is passed, so the indicator spins indeterminately for the whole
            // wait.
            CircularProgressIndicator(
                modifier = Modifier.size(spacing.huge),
                color = seedColor,
                strokeWidth = SeldaroDesignSystem.icons.strokeWeight
            )

            Spacer(modifier = Modifier.height(spacing.xxl))

            // --- Status text ---
            Text(
                text = "Establishing secure connection\u2026",
                color = colors.textSecondary,
                style = typography.bodyLarge,
                fontWeight = FontWeight.Medium
            )
        }
    }

    // Bootstraps automated splash screen completion delays and routing logic.
    LaunchedEffect(true) {
        // Loads the auth token and reads the logged-in user.
        AuthHandler.shared().loadToken()
        // The user is read once, after loadToken has returned, and before the delay. A login
        // change during the 2-second wait is not seen. The delay only starts after both auth calls
        // finish, so the splash lasts at least 2 seconds plus the time those calls take. The
        // effect is keyed on a constant, so it runs again only if this screen leaves and re-enters
        // composition.
        val user = AuthHandler.shared().getLoggedInUser()
        
        // Display loading sequence for 2 seconds before proceeding.
        delay(2000L)
        
        // Resolves target navigation route based on login authentication state.
        val targetRoute = if (user != null) {
            // A non-null user skips the welcome flow.
            AuthRoute.PostSplash
        } else {
            // A null user, for example when no stored token was found, starts at the welcome
            // screen.
            AuthRoute.Welcome
        }
        
        // Navigates to the target, clearing the back stack up to and including the splash route.
        AppNavigator.shared().navigate(
            destination = targetRoute,
            options = NavOptions.ClearTo(
                destination = AuthRoute.Splash,
                inclusive = true
            )
        )
    }
}
