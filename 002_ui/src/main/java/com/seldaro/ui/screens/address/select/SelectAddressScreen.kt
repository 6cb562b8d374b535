/*
 * Lists the customer's saved addresses as tappable cards, marks the current primary one and makes
 * a tapped address primary before leaving the screen. Content reads two state flows from
 * AddressViewModel, allAddress for the list and primaryAddress for the highlight, and starts
 * loading them in one LaunchedEffect. SelectableAddressCard only draws one address and reports
 * taps through onSelect. All writes go through the view model inside that callback, so the card
 * keeps no state of its own.
 */
package com.seldaro.ui.screens.address.select

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.commerce.feature.address.viewModel.AddressViewModel
import com.seldaro.core.feature.address.model.Address
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Picks the delivery address from the user's addresses, or opens the form for a new one. The picked
 * address becomes the primary one, which the home bar shows, and the screen closes.
 */
class SelectAddressScreen {
    @Composable
    fun Content() {
        // The same viewModel instance keys the LaunchedEffect below, so the load calls run again
        // only if a different instance is returned here.
        val viewModel = rememberViewModel { AddressViewModel() }
        // collectAsState with no initial value works only on a StateFlow, so both properties start
        // from the flow's current value and the list recomposes on each new emission.
        val addressList by viewModel.allAddress.collectAsState()
        val selectedAddress by viewModel.primaryAddress.collectAsState()

        // observeAddresses runs before setPrimaryAddressForCustomer, in that order, within one
        // coroutine that is cancelled when Content leaves the composition.
        LaunchedEffect(viewModel) {
            viewModel.observeAddresses()
            viewModel.setPrimaryAddressForCustomer()
        }
        Scaffold(topBar = ComposableSingletonsSelectAddressScreen.topAppBar) { padding ->
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(SeldaroDesignSystem.spacing.lg),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
            ) {
                // The add-address card is always the first item, so it stays reachable even when
                // the list is empty.
                item(content = ComposableSingletonsSelectAddressScreen.addAddressCard)
                // The empty-state item appears only while addressList has no entries; it sits
                // below the add card and is dropped as soon as one address arrives.
                if (addressList.isEmpty()) item { ComposableSingletonsSelectAddressScreen.noAddressesIcon() }
                // Keying by id keeps each card's identity when the list changes, and ids must be
                // unique because LazyColumn rejects duplicate keys.
                items(addressList, key = { it.id }) { address ->
                    SelectableAddressCard(address, address.id == selectedAddress?.id) {
                        // The tapped address is placed in the view model's edit state and flagged
                        // primary before update() is called, and only then is the screen popped.
                        viewModel.setEditAddressModel(address)
                        viewModel.setStatePrimaryEditAddress(true)
                        viewModel.update()
                        AppNavigator.shared().navigateBackSafe()
                    }
                }
            }
        }
    }
}

/*
 * Selectable card for a single address.
 *
 * Shows a radio button, the address lines and, when selected, a check icon.
 * Selected cards use the primaryContainer background; unselected cards use
 * surfaceContainerLowest. A "PRIMARY" badge is shown for the primary address.
 */
@Composable
private fun SelectableAddressCard(
    address: Address,
    isSelected: Boolean,
    onSelect: () -> Unit,
) {
    // The background colour carries the selection, and the text colours below switch with it so
    // they keep contrast on primaryContainer.
    val cardColor = if (isSelected) {
        MaterialTheme.colorScheme.primaryContainer
    } else {
        MaterialTheme.colorScheme.surfaceContainerLowest
    }

    // The card's onClick and the RadioButton's onClick both call onSelect, so tapping anywhere on
    // the card does the same as tapping the radio.
    SeldaroElevatedCard(
        modifier = Modifier
            .fillMaxWidth(),
        onClick = onSelect,
        colors = CardDefaults.elevatedCardColors(containerColor = cardColor),
        shape = SeldaroDesignSystem.shapes.medium,
    ) {
        // Top alignment keeps the radio level with the first text line when the address takes
        // several lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SeldaroDesignSystem.spacing.lg),
            horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
            verticalAlignment = Alignment.Top,
        ) {
            // Selection indicator
            RadioButton(
                selected = isSelected,
                onClick = onSelect,
                colors = RadioButtonDefaults.colors(
                    selectedColor = MaterialTheme.colorScheme.primary,
                    unselectedColor = MaterialTheme.colorScheme.onSurfaceVariant,
                ),
            )

            // weight(1f) gives the text column all width left after the radio and the optional
            // check icon, which pushes the icon to the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xs),
                horizontalAlignment = Alignment.Start,
            ) {
                // Street address line
                if (address.house.isNotEmpty() || address.flatNumber.isNotEmpty()) {
                    // The line is composed only when at least one of flat number or house is
                    // present, so no blank Text is added.
                    Text(
                        text = buildString {
                            if (address.flatNumber.isNotEmpty()) append(address.flatNumber)
                            if (address.house.isNotEmpty()) {
                                // The separator depends on what the builder already holds. Flat
                                // "12B" and house "Rose Villa" give "12B, Rose Villa", while an
                                // empty flat gives just "Rose Villa" with no leading comma.
                                if (isNotEmpty()) append(", ")
                                append(address.house)
                            }
                        },
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = if (isSelected) MaterialTheme.colorScheme.onPrimaryContainer
                        else MaterialTheme.colorScheme.onSurface,
                    )
                }

                // Area / landmark
                if (address.area.isNotEmpty() || address.landMark.isNotEmpty()) {
                    // Built the same way as the street line: area "MG Road" with landmark "Near
                    // Park" gives "MG Road, Near Park", and either part alone is shown with no
                    // comma.
                    Text(
                        text = buildString {
                            if (address.area.isNotEmpty()) append(address.area)
                            if (address.landMark.isNotEmpty()) {
                                if (isNotEmpty()) append(", ")
                                append(address.landMark)
                            }
                        },
                        style = MaterialTheme.typography.bodyMedium,
                        color = if (isSelected) MaterialTheme.colorScheme.onPrimaryContainer
                        else MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }

                // City, state, zip
                Text(
                    text = buildString {
                        if (address.city.isNotEmpty()) append(address.city)
                        if (address.state.isNotEmpty()) {
                            if (isNotEmpty()) append(", ")
                            append(address.state)
                        }
                        // A zipCode of zero or below is left out. City "Pune", no state and zip
                        // 411001 give "Pune - 411001". Unlike the two lines above, this Text is
                        // always composed, even when all three parts are empty.
                        if (address.zipCode > 0) {
                            if (isNotEmpty()) append(" - ")
                            append(address.zipCode)
                        }
                    },
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (isSelected) MaterialTheme.colorScheme.onPrimaryContainer
                    else MaterialTheme.colorScheme.onSurfaceVariant,
                )

                // The badge reads the address's own isPrimary field, while isSelected comes from
                // comparing ids with primaryAddress, so the two are driven by different values.
                if (address.isPrimary == 1) {
                    Spacer(Modifier.height(SeldaroDesignSystem.spacing.xs))
                    // The badge colours invert on a selected card so the chip stays visible
                    // against the primaryContainer background.
                    Surface(
                        color = if (isSelected) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.primaryContainer,
                        shape = SeldaroDesignSystem.shapes.extraSmall,
                    ) {
                        Text(
                            "PRIMARY",
                            style = MaterialTheme.typography.labelSmall,
                            fontWeight = FontWeight.Bold,
                            color = if (isSelected) MaterialTheme.colorScheme.onPrimary
                            else MaterialTheme.colorScheme.onPrimaryContainer,
                            modifier = Modifier.padding(
                                horizontal = SeldaroDesignSystem.spacing.sm,
                                vertical = SeldaroDesignSystem.spacing.xs,
                            ),
                        )
                    }
                }
            }

            // Selection checkmark
            if (isSelected) {
                // align(CenterVertically) overrides the Row's Top alignment for the check icon
                // only, and the icon is composed just for the selected card.
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = "Selected",
                    modifier = Modifier
                        .size(SeldaroDesignSystem.spacing.xxl)
                        .align(Alignment.CenterVertically),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        }
    }
}
