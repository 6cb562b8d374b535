/*
 * Holds the fixed pieces of the delivery address picker as composable lambdas kept in one object,
 * so each is built once and reused rather than recreated on recomposition. Smaller pieces feed
 * larger ones: the title and back button fill the top app bar's slots, and the add icon sits in a
 * tile inside the add address card. The two clickable pieces call the shared AppNavigator, one to
 * go back and one to open the address creation route.
 */
package com.seldaro.ui.screens.address.select

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.core.navigation.AccountRoute
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Properties initialize in declaration order, so each lambda must be declared below the ones it
 * uses; referring to a later property would get null while this object initializes.
 */
object ComposableSingletonsSelectAddressScreen {
        internal val selectAddressTitle = @Composable {
                Text("Select Delivery Address", fontWeight = FontWeight.Bold)
        }
        internal val backIcon = @Composable {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
        }
        /**
         * The navigator is looked up when the button is clicked, not when the lambda is created.
         */
        internal val backButton = @Composable {
                IconButton(onClick = { AppNavigator.shared().navigateBackSafe()}, content = backIcon, )
        }
        /**
         * The opt-in is needed because TopAppBar is experimental in Material 3.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        internal val topAppBar = @Composable {
                TopAppBar(title = selectAddressTitle, navigationIcon = backButton, colors = TopAppBarDefaults.topAppBarColors(MaterialTheme.colorScheme.surface), )
        }
        /**
         * Fills the space it is given and centers a large location icon tinted with the primary
         * color.
         */
        internal val noAddressesIcon = @Composable {
                Box(Modifier.fillMaxSize(), Alignment.Center) {
                    Icon(Icons.Default.LocationOn, "No Addresses", Modifier.size(SeldaroDesignSystem.spacing.massive), MaterialTheme.colorScheme.primary)
                }
        }
        internal val addAddressIcon = @Composable {
                Box(Modifier.fillMaxSize(), Alignment.Center) {
                    Icon(Icons.Default.Add, "Add Address", Modifier.size(SeldaroDesignSystem.spacing.xxl), MaterialTheme.colorScheme.onPrimary)
                }
        }
        /**
         * The ColumnScope receiver lets this lambda be passed straight to the card as its content.
         */
        internal val addAddressCardContent: @Composable ColumnScope.() -> Unit = {
                Row(Modifier.fillMaxWidth().padding(SeldaroDesignSystem.spacing.lg), Arrangement.spacedBy(SeldaroDesignSystem.spacing.md), Alignment.CenterVertically) {
                    // The tile is filled with primary, so the add icon inside it is tinted
                    // onPrimary to stay visible.
                    Surface(Modifier.size(SeldaroDesignSystem.spacing.minTouch), SeldaroDesignSystem.shapes.small, MaterialTheme.colorScheme.primary, content = addAddressIcon)
                    Text("Add New Address", color = MaterialTheme.colorScheme.onPrimaryContainer, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium, )
                }
        }
        /**
         * The LazyItemScope receiver lets this be passed as an item of a lazy list.
         */
        internal val addAddressCard: @Composable LazyItemScope.() -> Unit = {
                SeldaroElevatedCard(onClick = {
                    AppNavigator.shared().navigate(AccountRoute.CreateAddress)
                 }, Modifier.fillMaxWidth(), shape = SeldaroDesignSystem.shapes.medium, colors = CardDefaults.elevatedCardColors(MaterialTheme.colorScheme.primaryContainer)
, content = addAddressCardContent)
        }
}
