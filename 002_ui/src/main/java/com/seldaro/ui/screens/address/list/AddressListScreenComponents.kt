/*
 * Builds the composable pieces of the address list screen: a top bar with a localized title and
 * back button, an add icon, an empty-state placeholder and a card for each address. Navigation
 * goes through the shared AppNavigator instance rather than callbacks passed in, so these pieces
 * take no navigation parameters. Opening an address for editing takes two steps in a fixed order:
 * first its id is stored in the navigator's arguments, then the update route is opened.
 */
package com.seldaro.ui.screens.address.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.commerce.feature.address.viewModel.AddressViewModel
import com.seldaro.core.feature.address.model.Address
import com.seldaro.core.navigation.AccountRoute
import com.seldaro.core.navigation.NavArgs
import com.seldaro.ui.component.address.AddressCard
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
private fun AddressListTitle() {
    // The title text comes from the localized address strings rather than being hard-coded.
    val texts = AppLocalization().localization()

    Text(
        text = texts.address.addressTitle,
        fontWeight = FontWeight.Bold
    )
}

@Composable
private fun BackIcon() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
}

@Composable
private fun BackNavigationButton() {
    // Back navigation calls navigateBackSafe on the shared navigator instead of a callback from
    // the caller.
    IconButton(
        onClick = {
            AppNavigator.shared().navigateBackSafe()
        }
    ) {
        BackIcon()
    }
}

@Composable
internal fun AddressListTopBar() {
    TopAppBar(
        title = { AddressListTitle() },
        navigationIcon = { BackNavigationButton() },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    )
}

@Composable
internal fun AddIcon() {
    Icon(Icons.Default.Add, contentDescription = "Add Address")
}

@Composable
internal fun NoAddressesContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The icon is sized with the design system's massive spacing token and centred in a box
        // that fills all available space.
        Icon(
            imageVector = Icons.Default.LocationOn,
            contentDescription = "No Addresses",
            modifier = Modifier.size(SeldaroDesignSystem.spacing.massive),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

/** One address of the list; a tap hands its id to the editor through the navigation args and opens it. */
@Composable
internal fun addressListItem(address: Address, viewModel: AddressViewModel) {
    // The id is set before the route changes so that the update screen can find it in the
    // arguments when it opens.
    AddressCard(address, onClick = {
        AppNavigator.shared().updateArgs(NavArgs(addressId = it.id))
        AppNavigator.shared().navigate(AccountRoute.UpdateAddress)
    })
}
