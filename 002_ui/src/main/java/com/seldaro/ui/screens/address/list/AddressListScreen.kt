/*
 * Shows the saved-address screen by getting an AddressViewModel, starting its address observation
 * once, and collecting its allAddress state to pick between an empty-state prompt and a scrolling
 * list. The floating button and the empty-state call-to-action both navigate through the shared
 * AppNavigator to the create-address route. A loader bound to the same view model is drawn inside
 * the content box before either branch. Each list row comes from addressListItem, keyed by the
 * address id.
 */
package com.seldaro.ui.screens.address.list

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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.seldaro.commerce.feature.address.viewModel.AddressViewModel
import com.seldaro.core.navigation.AccountRoute
import com.seldaro.ui.component.feedback.SeldaroLoader
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.premium.PremiumCTA
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

class AddressListScreen {
    @Composable
    fun Content() {
        val viewModel = rememberViewModel { AddressViewModel() }
        // Delegating with by means each new list emitted by allAddress recomposes this function,
        // and that one value decides both whether the floating button appears and which content
        // branch is drawn.
        val addressList by viewModel.allAddress.collectAsState()
        val horizontalPadding = adaptiveHorizontalPadding()

        // Keying the effect on the view model runs observeAddresses once per instance instead of
        // on every recomposition, in a coroutine that Compose cancels when the screen leaves
        // composition or the key changes.
        LaunchedEffect(viewModel) {
            viewModel.observeAddresses()
        }
        Scaffold(
            topBar = { AddressListTopBar() },
            floatingActionButton = {
                if (addressList.isNotEmpty()) {
                    // Only present when there is at least one address, so the empty state offers a
                    // single add action, the call-to-action below.
                    FloatingActionButton(
                        onClick = { AppNavigator.shared().navigate(AccountRoute.CreateAddress) },
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                        content = { AddIcon() },
                    )
                }
            },
        ) { paddingValues ->
            Box(Modifier.fillMaxSize().padding(paddingValues)) {

                // Drawn first inside the Box, so whichever branch follows is layered above it.
                SeldaroLoader(viewModel)

                // An empty list selects the centered prompt, and this includes whatever initial
                // value allAddress holds before observation delivers anything.
                if (addressList.isEmpty()) {

                    Column(
                        modifier = Modifier.fillMaxSize().padding(horizontal = horizontalPadding),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Surface(
                            modifier = Modifier.size(SeldaroDesignSystem.spacing.logoLarge),
                            shape = CircleShape,
                            color = MaterialTheme.colorScheme.surfaceContainerHighest,
                            tonalElevation = SeldaroDesignSystem.spacing.xxs
                        ) {
                            NoAddressesContent()
                        }

                        Spacer(Modifier.height(SeldaroDesignSystem.spacing.xxl))

                        Text(
                            text = "No Addresses Yet",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineSmall
                        )

                        Spacer(Modifier.height(SeldaroDesignSystem.spacing.sm))

                        Text(
                            text = "Add your first delivery address to get started",
                            modifier = Modifier.padding(horizontal = SeldaroDesignSystem.spacing.xxxl),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )

                        Spacer(Modifier.height(SeldaroDesignSystem.spacing.xxxl))

                        // The width fraction applies to the column, which is already inset by
                        // horizontalPadding on both sides; for example, with a 360dp screen and a
                        // 16dp inset the column is 328dp, so the button is 262.4dp wide.
                        PremiumCTA(
                            text = AppLocalization().localization().address.createNewAddress,
                            onClick = { AppNavigator.shared().navigate(AccountRoute.CreateAddress) },
                            leadingIcon = Icons.Default.Add,
                            haptic = SeldaroHapticEvent.Light,
                            modifier = Modifier.fillMaxWidth(0.8f)
                        )
                    }
                } else {

                    // The bottom content padding is larger than the top so the last row can scroll
                    // up past the region where the floating button sits, and the horizontal
                    // padding is applied here rather than on the modifier so rows scroll edge to
                    // edge.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(
                            start = horizontalPadding,
                            top = SeldaroDesignSystem.spacing.lg,
                            end = horizontalPadding,
                            bottom = 88.dp,
                        ),
                        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
                    ) {
                        // Keying rows by id lets Compose keep each row's state with its address
                        // when rows are added, removed or reordered; duplicate ids would make
                        // LazyColumn throw, so ids must be unique within the list.
                        items(
                            items = addressList,
                            key = { address -> address.id },
                        ) { address ->
                            addressListItem(address, viewModel)
                        }
                    }
                }
            }
        }
    }
}
