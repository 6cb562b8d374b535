/*
 * Renders the account tab as a Compose screen that shows either a signed-in profile page or a
 * signed-out welcome prompt. Content creates the business, customer and auth view models, collects
 * their flows, and uses isLoggedIn to choose between a LazyColumn and a centred Column. The
 * signed-in list stacks a hero header, optional sales and payment stats, three menu sections
 * produced by the builder functions at the end, logout and delete buttons, and the app version.
 * Every click handler goes to AppNavigator, the auth view model or AlertHandler. The private
 * composables share no state; they get everything through their parameters.
 */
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.ArrowCircleRight
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.seldaro.core.feature.customer.model.Customer
import com.seldaro.core.feature.money.IsoCurrency
import com.seldaro.core.feature.money.Money
import com.seldaro.core.navigation.AppCommonRoute
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.component.image.ImageView
import com.seldaro.ui.component.premium.seldaroPress
import com.seldaro.ui.locale.CurrencyFormat
import com.seldaro.ui.locale.LocalCurrencyFormat
import com.seldaro.ui.locale.SeldaroFormat
import com.seldaro.ui.locale.businessCurrencyCode

/**
 * Stateless holder for the account screen. All of its state lives in the view models that Content
 * remembers, so separate instances of this class behave the same.
 */
class AccountScreen {
    /**
     * Builds the whole screen on every recomposition. The view models must be created before any
     * state is collected from them, and the customer view model depends on the business selection
     * that is read first. Reading isLoggedIn, authUser and customer through delegates means a
     * change in any of them recomposes the screen, so the chosen branch and the header values
     * always follow the latest emissions.
     */
    @Composable
    fun Content() {
        // Remembered without keys, so the same business view model survives recompositions and
        // provides the selectedBusiness flow that keys the customer view model below.
        val businessViewModel = rememberViewModel { BusinessViewModel() }
        val selectedBusiness by businessViewModel.selectedBusiness.collectAsState()
        // The selected business and the signed-in user are the keys, so the customer view model is
        // built for whichever business is currently selected and whoever signs in. It is
        // created after that selection is read, because the key depends on it.
        val customerViewModel = rememberViewModel(selectedBusiness, AuthHandler.shared().userId) {
            CustomerViewModel(business = selectedBusiness)
        }

        val viewModel = rememberViewModel { AuthViewModel() }
        viewModel.selectedLanguage.collectAsState()

        // Customer is nullable here. A null value, before it has loaded or when none exists,
        // simply hides the stats row further down.
        val customer by customerViewModel.customer.collectAsState()
        val authUser by viewModel.authUser.collectAsState()
        // This flow alone decides which of the two layouts below is composed. A change in its
        // value swaps the whole screen between the profile list and the welcome prompt.
        val isLoggedIn by viewModel.isLoggedIn().collectAsState()

        // Refresh the login state whenever the auth view model changes
        LaunchedEffect(viewModel) {
            // Keyed on the remembered view model rather than Unit, so the check runs again only if
            // a new AuthViewModel instance is handed back. Ordinary recompositions do not run it
            // again.
            AuthHandler.shared().checkIfLoggedIn()
        }

        // Both adaptive values are read once per composition of Content and passed down, so the
        // header, stats and menus all share one padding and one layout width decision.
        val horizontalPadding = adaptiveHorizontalPadding()
        val isMediumWidth = isAtLeastMediumWidth()

        // Signed-in branch. It is a lazy list because the stats, three menus and buttons together
        // can be taller than the screen. Each block is its own item, so blocks can be composed
        // independently as they scroll into view.
        if (isLoggedIn) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface),
                contentPadding = PaddingValues(bottom = SeldaroDesignSystem.spacing.lg)
            ) {
                item {
                    // A null email is turned into an empty string here. HeroProfileSection treats
                    // an empty string as a reason to hide the email row, so a missing email never
                    // shows as a blank line.
                    HeroProfileSection(
                        userName = authUser.name,
                        userEmail = authUser.email ?: "",
                        userPhone = authUser.mobile,
                        userId = authUser.id,
                        createdAt = authUser.createdAt,
                        horizontalPadding = horizontalPadding,
                        onEditProfile = { AppNavigator.shared().navigate(to = AccountRoute.Update) }
                    )
                }

                // The stats row appears only when a customer has loaded and at least one total is
                // positive. For example, totalSale 0 with totalPayment 150 still shows both cards,
                // while 0 and 0 hides the row entirely.
                customer?.let { loadedCustomer ->
                    if (loadedCustomer.totalSale > 0 || loadedCustomer.totalPayment > 0) {
                        item {
                            StatsSection(customer = loadedCustomer, horizontalPadding = horizontalPadding)
                        }
                    }
                }

                // The three section headers use the same padding pattern, horizontal padding that
                // matches the menus plus extra top spacing. This keeps each header aligned with
                // the grid that follows it.
                item {
                    SectionHeader(
                        title = "My Activity",
                        modifier = Modifier
                            .padding(horizontal = horizontalPadding)
                            .padding(top = SeldaroDesignSystem.spacing.xxl, bottom = SeldaroDesignSystem.spacing.md)
                    )
                }
                item {
                    // The builder function runs while this item composes, so a fresh list of menu
                    // items is made on each recomposition of the item. isMediumWidth chooses
                    // between two columns and one.
                    MenuGrid(
                        items = buildActivityMenuItems(),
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
                        items = buildSettingsMenuItems(),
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
                        items = buildSupportMenuItems(),
                        horizontalPadding = horizontalPadding,
                        isMediumWidth = isMediumWidth
                    )
                }

                // Adds vertical space between the support menu and the destructive actions so that
                // the buttons stand apart from the navigation cards.
                item {
                    Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.xxl))
                }

                item {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
                        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Logout first calls the view model and then shows a localized
                        // confirmation alert. The alert is raised whether or not logging out
                        // changes the isLoggedIn value.
                        ActionButton(
                            icon = Icons.Default.Power,
                            text = AppLocalization().localization().accounts.logout,
                            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                            contentColor = MaterialTheme.colorScheme.primary
                        ) {
                            viewModel.logout()
                            AlertHandler.shared().showAlert(
                                AppLocalization().localization().accounts.logoutAlertTitle,
                                AppLocalization().localization().accounts.logoutAlertMessage
                            )
                        }

                        // Uses the error colour pair so the delete action looks different from
                        // logout in the same column.
                        ActionButton(
                            icon = Icons.Default.Delete,
                            text = "Delete Account",
                            containerColor = MaterialTheme.colorScheme.errorContainer,
                            contentColor = MaterialTheme.colorScheme.error
                        ) {
                            // The session is logged out before navigating. The delete route is
                            // therefore opened after logout has already been requested from the
                            // view model.
                            viewModel.logout()
                            AppNavigator.shared().navigate(to = AccountRoute.Delete)
                        }
                    }
                }

                item {
                    // The version string comes from AppConfig at composition time and is centred
                    // across the full width as the last list item.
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
            // Signed-out branch. It is a plain column, not a lazy list, because it holds only a
            // few fixed elements.
            Column(
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface).padding(horizontal = horizontalPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // A circular placeholder drawn with the primary container colour. Its empty Box
                // fills the circle, so only the shape and tonal elevation are visible.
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

                // At 0.8 width fraction the call-to-action spans 80 percent of the padded column.
                // Tapping it asks the auth view model to show its sign-in container rather than
                // navigating.
                PremiumCTA(
                    text = AppLocalization().localization().accountAuthentication.loginRegister,
                    onClick = { viewModel.showAuthContainer() },
                    modifier = Modifier.fillMaxWidth(0.8f),
                    leadingIcon = Icons.AutoMirrored.Filled.Login,
                    haptic = SeldaroHapticEvent.Light
                )

                // The weighted spacer takes all leftover height in the column. This pushes the
                // version text to the bottom edge below the welcome content.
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

/**
 * Draws a fixed 280 dp header with a vertical gradient behind a centred column. The column holds
 * the avatar with an edit badge, the name, the email and phone rows when present, and a
 * member-since line derived from createdAt. The edit badge calls onEditProfile, and nothing else
 * in this section handles input.
 */
@Composable
private fun HeroProfileSection(
    userName: String,
    userEmail: String,
    userPhone: String,
    userId: String,
    createdAt: String,
    horizontalPadding: Dp,
    onEditProfile: () -> Unit
) {
    // Keyed on createdAt, so the string is parsed again only when that value changes. The text is
    // split on both "-" and "T": "2023-05-14T10:00:00" gives ["2023","05","14","10:00:00"], so the
    // year is "2023", the month is 5 and the result is "May 2023". An empty input, or text without
    // either separator, yields "Recently", and so does any exception thrown while parsing.
    val memberSince = remember(createdAt) {
        if (createdAt.isNotEmpty()) {
            try {
                val parts = createdAt.split("-", "T")
                if (parts.size >= 2) {
                    val year = parts[0]
                    // A non-numeric month falls back to 1. A number outside 1..12, such as 13,
                    // gives null from getOrNull and also becomes "Jan". The year part is used
                    // as-is without checking.
                    val monthNum = parts[1].toIntOrNull() ?: 1
                    val monthNames = listOf(
                        "Jan", "Feb", "Mar", "Apr", "May", "Jun",
                        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
                    )
                    "${monthNames.getOrNull(monthNum - 1) ?: "Jan"} $year"
                } else {
                    "Recently"
                }
            } catch (e: Exception) {
                "Recently"
            }
        } else {
            "Recently"
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(280.dp)
    ) {
        // Background gradient
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.primaryContainer,
                            MaterialTheme.colorScheme.surface
                        )
                    )
                )
        )

        // Content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = horizontalPadding)
                .padding(top = SeldaroDesignSystem.spacing.xxl),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Avatar
            Box {
                // The outer circle uses the surface colour and a shadow. Padding the inner box by
                // xs before clipping leaves a thin ring of that surface colour around the avatar
                // image.
                Surface(
                    modifier = Modifier
                        .size(SeldaroDesignSystem.spacing.logoMedium),
                    shape = CircleShape,
                    color = MaterialTheme.colorScheme.surface,
                    tonalElevation = SeldaroDesignSystem.spacing.xs,
                    shadowElevation = SeldaroDesignSystem.spacing.sm
                ) {
                    // Clip comes after padding, so the circle clips only the inset area. The
                    // primary container background shows through wherever the image does not cover
                    // it.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(SeldaroDesignSystem.spacing.xs)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.primaryContainer)
                    ) {
                        ImageView(userId, userId, false)
                    }
                }

                // Edit button
                Surface(
                    onClick = onEditProfile,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(SeldaroDesignSystem.spacing.xxxl)
                        .offset(
                            x = SeldaroDesignSystem.spacing.xs,
                            y = SeldaroDesignSystem.spacing.xs
                        ),
                    shape = CircleShape,
                    color = MaterialTheme.colorScheme.primary,
                    content = {
                        Icon(
                            imageVector = Icons.Default.Edit,
                            contentDescription = "Edit",
                            modifier = Modifier.padding(6.dp),
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                )
            }

            // Each text block is separated by a fixed Spacer, not by Arrangement, because the
            // email and phone rows and their trailing spacers are conditional.
            Spacer(Modifier.height(SeldaroDesignSystem.spacing.lg))

            // Name
            Text(
                text = userName,
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(SeldaroDesignSystem.spacing.xs))

            // Email
            if (userEmail.isNotEmpty()) {
                // The icon and text sit on one centred row. The spacer after the row is inside the
                // same condition, so a hidden email leaves no extra gap.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Email,
                        contentDescription = "Email",
                        modifier = Modifier.size(SeldaroDesignSystem.spacing.lg),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(Modifier.width(SeldaroDesignSystem.spacing.xs))
                    Text(
                        text = userEmail,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                Spacer(Modifier.height(SeldaroDesignSystem.spacing.xs))
            }

            // Phone
            if (userPhone.isNotEmpty()) {
                // Same structure as the email row, shown only for a non-empty phone string. An
                // empty mobile value therefore removes the row and its trailing spacer.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Phone,
                        contentDescription = "Phone",
                        modifier = Modifier.size(SeldaroDesignSystem.spacing.lg),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(Modifier.width(SeldaroDesignSystem.spacing.xs))
                    Text(
                        text = userPhone,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                Spacer(Modifier.height(SeldaroDesignSystem.spacing.xs))
            }

            // Member Since
            Text(
                text = "Member since $memberSince",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Shows the customer's total sales and total payments as two equal-width cards. Both amounts are
 * formatted with the same currency code and symbol, taken from the ambient CurrencyFormat.
 */
@Composable
private fun StatsSection(
    customer: Customer,
    horizontalPadding: Dp
) {
    // The ambient format supplies the symbol. Its ISO code is used unless it is empty, in which
    // case the business currency code from businessCurrencyCode takes its place.
    val ambient = LocalCurrencyFormat.current
    val code = ambient.isoCode.ifEmpty { businessCurrencyCode() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .padding(top = SeldaroDesignSystem.spacing.lg),
        horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
        verticalAlignment = Alignment.Top
    ) {
        // Both cards get weight 1, so they split the row width evenly whatever the length of the
        // formatted amounts.
        StatsCard(
            value = formatAmount(code, ambient, customer.totalSale),
            label = "Total Sales",
            icon = Icons.Default.ShoppingBag,
            modifier = Modifier.weight(1f)
        )
        StatsCard(
            value = formatAmount(code, ambient, customer.totalPayment),
            label = "Payments",
            icon = Icons.Default.AccountBalanceWallet,
            modifier = Modifier.weight(1f)
        )
    }
}

/** Raw whole units → formatted money string in [code]. */
private fun formatAmount(code: String, ambient: CurrencyFormat, wholeUnits: Long): String =
    SeldaroFormat.money(Money.fromSmallestUnit(wholeUnits * IsoCurrency.scaleFor(code)), code, ambient.symbol)

/**
 * One stat tile, with an icon, a bold value and a caption stacked and centred. The label doubles
 * as the icon's content description, so screen readers announce the caption once for the icon as
 * well.
 */
@Composable
private fun StatsCard(
    value: String,
    label: String,
    icon: ImageVector,
    modifier: Modifier = Modifier
) {
    // The explicit container colour replaces the card default so that stat tiles stand out against
    // the surface background of the list.
    SeldaroElevatedCard(
        modifier = modifier,
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SeldaroDesignSystem.spacing.lg),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = icon,
                contentDescription = label,
                modifier = Modifier.size(SeldaroDesignSystem.spacing.xxl),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.height(SeldaroDesignSystem.spacing.sm))
            Text(
                text = value,
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(SeldaroDesignSystem.spacing.xs))
            Text(
                text = label,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Bold title text. The caller supplies all spacing through the modifier, and it is internal so
 * other screens in the module can reuse the same heading style.
 */
@Composable
internal fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        style = MaterialTheme.typography.titleLarge,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Bold,
        modifier = modifier
    )
}

/**
 * Lays out menu cards as a two-column grid at medium width or wider, and as a single full-width
 * column otherwise. Both layouts use the same md spacing and the horizontal padding passed in, so
 * switching width changes only the column count.
 */
@Composable
private fun MenuGrid(
    items: List<MenuItem>,
    horizontalPadding: Dp,
    isMediumWidth: Boolean
) {
    if (isMediumWidth) {
        // 2-column grid on medium width
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
            horizontalAlignment = Alignment.Start
        ) {
            // chunked(2) groups items into rows of at most two. Five items become rows of 2, 2 and
            // 1, and only the final row can hold a single item.
            items.chunked(2).forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
                    verticalAlignment = Alignment.Top
                ) {
                    rowItems.forEach { item ->
                        MenuItemCard(
                            item = item,
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // Fill empty space if odd number
                    if (rowItems.size == 1) {
                        // A weighted spacer takes the second slot, so a lone card in the last row
                        // keeps half the width instead of stretching across the whole row.
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    } else {
        // 1-column list otherwise
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
            horizontalAlignment = Alignment.Start
        ) {
            // In the single-column layout every card takes the full width and keeps the list
            // order.
            items.forEach { item ->
                MenuItemCard(
                    item = item,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * A fixed-height, pressable tile that shows the item's icon and title on the left and a chevron on
 * the right. The whole surface runs item.onClick through seldaroPress.
 */
@Composable
private fun MenuItemCard(
    item: MenuItem,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier
            .height(SeldaroDesignSystem.spacing.massive)
            .seldaroPress(onClick = item.onClick),
        shape = SeldaroDesignSystem.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
        tonalElevation = SeldaroDesignSystem.elevation.e1
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = SeldaroDesignSystem.spacing.lg),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Giving the icon and title group weight 1 makes it absorb the spare width. This keeps
            // the chevron pinned to the end even with SpaceBetween arrangement and long titles.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon
                Icon(
                    imageVector = item.icon,
                    contentDescription = item.title,
                    modifier = Modifier.size(SeldaroDesignSystem.spacing.xxl),
                    tint = MaterialTheme.colorScheme.primary
                )

                Spacer(Modifier.width(SeldaroDesignSystem.spacing.md))

                // Title
                Text(
                    text = item.title,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }

            // Arrow icon
            Icon(
                imageVector = Icons.Default.ChevronRight,
                contentDescription = "Navigate",
                modifier = Modifier.size(SeldaroDesignSystem.spacing.xl),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * A full-width pressable row used for logout and delete. The caller supplies the colours, so one
 * composable can render both the neutral and the error style.
 */
@Composable
private fun ActionButton(
    icon: ImageVector,
    text: String,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit
) {
    // The touchPlus height gives each button a fixed tap target, and seldaroPress attaches the
    // click handler to the whole surface, not just the icon or text.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(SeldaroDesignSystem.spacing.touchPlus)
            .seldaroPress(onClick = onClick),
        shape = SeldaroDesignSystem.shapes.medium,
        color = containerColor,
        tonalElevation = SeldaroDesignSystem.elevation.e1
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = SeldaroDesignSystem.spacing.lg),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = text,
                tint = contentColor
            )

            // The weighted text fills the space between the leading icon and the trailing arrow.
            // The start padding separates it from the icon.
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = SeldaroDesignSystem.spacing.md),
                style = MaterialTheme.typography.bodyLarge,
                color = contentColor,
                fontWeight = FontWeight.Medium
            )

            Icon(
                imageVector = Icons.Default.ArrowCircleRight,
                contentDescription = "Navigate",
                tint = contentColor
            )
        }
    }
}

// ── Menu Item Builders ──

internal fun buildActivityMenuItems(): List<MenuItem> = listOf(
    MenuItem(Icons.Default.ShoppingBag, "My Orders") {
        // Each MenuItem takes an icon, a title and a click lambda. Here the lambda opens the order
        // list route through the shared navigator, and the order of this list sets the card order
        // in the grid.
        AppNavigator.shared().navigate(AppCommonRoute.OrderList)
    },
    MenuItem(Icons.Default.AccountBalanceWallet, "Wallet") {
        AppNavigator.shared().navigate(AppCommonRoute.WalletHome)
    },
    MenuItem(Icons.Default.Receipt, "Transactions") {
        AppNavigator.shared().navigate(AppCommonRoute.TransactionList)
    },
    MenuItem(Icons.Default.Favorite, "Favorites") {
        AppNavigator.shared().navigate(AppCommonRoute.FavoritesList)
    },
    MenuItem(Icons.Default.LocationOn, "Addresses") {
        AppNavigator.shared().navigate(AccountRoute.Address)
    },
    MenuItem(Icons.Default.CardGiftcard, "Rewards & Offers") {
        AppNavigator.shared().navigate(AppCommonRoute.OfferList)
    },
)

/**
 * Settings entries, in display order. Each lambda calls navigate on the shared AppNavigator with a
 * single route.
 */
internal fun buildSettingsMenuItems(): List<MenuItem> = listOf(
    MenuItem(Icons.Default.Person, "Edit Profile") {
        AppNavigator.shared().navigate(AccountRoute.Update)
    },
    MenuItem(Icons.Default.Notifications, "Notifications") {
        AppNavigator.shared().navigate(AppCommonRoute.NotificationList)
    },
    MenuItem(Icons.Default.Language, "Language") {
        AppNavigator.shared().navigate(AccountRoute.SelectLanguage)
    },
    MenuItem(Icons.Default.Lock, "Privacy & Security") {
        AppNavigator.shared().navigate(AccountRoute.Update)
    },
    MenuItem(Icons.Default.Palette, "Appearance") {
        AppNavigator.shared().navigate(AppCommonRoute.SettingsTheme)
    },
)

/**
 * Support and legal entries. There are four of them, so in the two-column layout they fill two
 * complete rows and no spacer filler is needed.
 */
internal fun buildSupportMenuItems(): List<MenuItem> = listOf(
    MenuItem(Icons.AutoMirrored.Filled.Help, "Help Center") {
        AppNavigator.shared().navigate(AppCommonRoute.SupportHelp)
    },
    MenuItem(Icons.AutoMirrored.Filled.Chat, "Contact Support") {
        AppNavigator.shared().navigate(AppCommonRoute.SupportContact)
    },
    MenuItem(Icons.Default.Info, "About") {
        AppNavigator.shared().navigate(AppCommonRoute.About)
    },
    MenuItem(Icons.Default.Description, "Terms & Privacy") {
        AppNavigator.shared().navigate(AppCommonRoute.PolicyList)
    },
)
