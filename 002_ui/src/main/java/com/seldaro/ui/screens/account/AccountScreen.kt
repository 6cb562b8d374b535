package com.seldaro.ui.screens.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Power
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.business.feature.business.viewModel.BusinessViewModel
import com.seldaro.business.feature.customer.viewModel.CustomerViewModel
import com.seldaro.commerce.feature.alert.handler.AlertHandler
import com.seldaro.core.app.AppConfig
import com.seldaro.core.navigation.AccountRoute
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.premium.PremiumCTA
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.navigation.adaptive.isAtLeastMediumWidth
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

/**
 * Account tab screen. It shows the profile, stats, menus and session actions to a logged-in user,
 * or a sign-in prompt otherwise.
 */
class AccountScreen {
    @Composable
    fun Content() {
        val businessViewModel = rememberViewModel { BusinessViewModel() }
        val selectedBannerBusiness by businessViewModel.selectedBannerBusiness.collectAsState()
        // The selected business is passed as the key, so the customer view model is built for
        // whichever business the banner currently selects. It is created after that selection is
        // read, because the key depends on it.
        val customerViewModel = rememberViewModel(selectedBannerBusiness) {
            CustomerViewModel(business = selectedBannerBusiness)
        }

        val viewModel = rememberViewModel { AuthViewModel() }
        viewModel.selectedBannerLanguage.collectAsState()

        val customer by customerViewModel.customer.collectAsState()
        val authUser by viewModel.authUser.collectAsState()
        val isLoggedIn by viewModel.isLoggedIn().collectAsState()

        // Refresh the login state whenever the auth view model changes
        LaunchedEffect(viewModel) {
            AuthHandler.shared().checkIfLoggedIn()
        }

        // These values are computed once per composition and shared by every section, so headers,
        // grids and buttons line up at each window size.
        val horizontalPadding = adaptiveHorizontalPadding()
        val isMediumWidth = isAtLeastMediumWidth()

        // Login state alone picks the layout. Logged in shows the scrolling profile list, and
        // logged out shows the centred sign-in prompt. Both branches end with the version label.
        if (isLoggedIn) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface),
                contentPadding = PaddingValues(bottom = SeldaroDesignSystem.spacing.lg)
            ) {
                item {
                    HeroProfileSection(
                        name = authUser.name ?: "",
                        email = authUser.email ?: "",
                        phone = authUser.mobile ?: "",
                        userId = authUser.id,
                        joinDate = authUser.createdAt,
                        horizontalPadding = horizontalPadding,
                        onEditClick = { AppNavigator.shared().navigate(to = AccountRoute.Update) }
                    )
                }

                // The stats row is shown only when the customer has loaded and has a sale or
                // payment total above zero. For example, totalSale 0 and totalPayment 0 hide it,
                // and totalSale 0 with totalPayment 120 shows it.
                customer?.let { loadedCustomer ->
                    if (loadedCustomer.totalSale > 0 || loadedCustomer.totalPayment > 0) {
                        item {
                            StatsSection(customer = loadedCustomer, horizontalPadding = horizontalPadding)
                        }
                    }
                }

                item {
                    // The horizontal padding is applied first and the top and bottom padding after
                    // it. The same chain is used by all three section headers so their spacing
                    // matches.
                    SectionHeader(
                        title = "My Activity",
                        modifier = Modifier
                            .padding(horizontal = horizontalPadding)
                            .padding(top = SeldaroDesignSystem.spacing.xxl, bottom = SeldaroDesignSystem.spacing.md)
                    )
                }
                item {
                    MenuGrid(
                        menuItems = buildActivityMenuItems(),
                        horizontalPadding = horizontalPadding,
                        isMediumWidth = isMediumWidth
                    )
                }

                item {
                    SectionHeader(
                        title = "Settings & Preferences",
                        modifier = Modifier
                            .padding(horizontal = horizontalPadding)
                            .padding(top = SeldaroDesignSystem.spacing.xxl, bottom = SeldaroDesignSystem.spacing.md)
                    )
                }
                item {
                    MenuGrid(
                        menuItems = buildSettingsMenuItems(),
                        horizontalPadding = horizontalPadding,
                        isMediumWidth = isMediumWidth
                    )
                }

                item {
                    SectionHeader(
                        title = "Support & Legal",
                        modifier = Modifier
                            .padding(horizontal = horizontalPadding)
                            .padding(top = SeldaroDesignSystem.spacing.xxl, bottom = SeldaroDesignSystem.spacing.md)
                    )
                }
                item {
                    MenuGrid(
                        menuItems = buildSupportMenuItems(),
                        horizontalPadding = horizontalPadding,
                        isMediumWidth = isMediumWidth
                    )
                }

                // This gap separates the last menu grid from the logout and delete buttons.
                item {
                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xxl))
                }

                item {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
                        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
                        horizontalAlignment = Alignment.Start
                    ) {
                        ActionButton(
                            icon = Icons.Default.Power,
                            text = AppLocalization().localization().accounts.logout,
                            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                            contentColor = MaterialTheme.colorScheme.primary
                        ) {
                            // Logout runs before the alert is raised, so the confirmation appears
                            // only after the logout call has been issued.
                            viewModel.logout()
                            AlertHandler.shared().showAlert(
                                AppLocalization().localization().accounts.logoutAlertTitle,
                                AppLocalization().localization().accounts.logoutAlertMessage
                            )
                        }

                        ActionButton(
                            icon = Icons.Default.Delete,
                            text = "Delete Account",
                            containerColor = MaterialTheme.colorScheme.errorContainer,
                            contentColor = MaterialTheme.colorScheme.error
                        ) {
                            // The session is ended by logout first, then the delete route is
                            // opened.
                            viewModel.logout()
                            AppNavigator.shared().navigate(to = AccountRoute.Delete)
                        }
                    }
                }

                item {
                    Text(
                        text = "Version ${AppConfig.shared().version}",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.fillMaxWidth().padding(vertical = SeldaroDesignSystem.spacing.lg),
                        textAlign = TextAlign.Center
                    )
                }
            }
        } else {
            Column(
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface).padding(horizontal = horizontalPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Surface(
                    shape = CircleShape,
                    color = MaterialTheme.colorScheme.primaryContainer,
                    tonalElevation = SeldaroDesignSystem.spacing.xs,
                    modifier = Modifier.size(SeldaroDesignSystem.spacing.logoLarge)
                ) {
                    Box(Modifier.fillMaxSize())
                }

                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xxl))

                Text(
                    text = "Welcome to ${AppConfig.shared().appName}",
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.sm))

                Text(
                    text = "Sign in to access your account, orders, and personalized recommendations",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = SeldaroDesignSystem.spacing.xxxl)
                )

                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xxxl))

                // Tapping this asks the auth view model to show its auth container instead of
                // navigating to a route.
                PremiumCTA(
                    text = AppLocalization().localization().accountAuthentication.loginRegister,
                    onClick = { viewModel.showAuthContainer() },
                    modifier = Modifier.fillMaxWidth(0.8f),
                    icon = Icons.AutoMirrored.Filled.Login,
                    event = SeldaroHapticEvent.Light
                )

                // The weighted spacer takes up the leftover height, which keeps the version label
                // at the bottom of the column.
                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = "Version ${AppConfig.shared().version}",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = SeldaroDesignSystem.spacing.lg),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
