/*
 * Draws the customer home screen's top bar: a primary-colored strip with a tappable address block
 * on the left and a row of action icons on the right. The public composable gets an
 * AddressViewModel, collects its primaryAddress flow and formats it into one line with
 * AddressUtil. On first composition a LaunchedEffect asks the view model to pick the customer's
 * primary address, then calls retrieve, whose callback picks again and calls refresh. The private
 * helpers supply the icons, all tinted onPrimary so they read on the primary background.
 */
package com.seldaro.ui.component.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.PinDrop
import androidx.compose.material.icons.rounded.Scanner
import androidx.compose.material.icons.rounded.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.seldaro.commerce.feature.address.viewModel.AddressViewModel
import com.seldaro.core.app.AppConfig
import com.seldaro.core.app.PlatformType
import com.seldaro.core.feature.address.model.Address
import com.seldaro.core.feature.address.util.AddressUtil
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Each icon helper from here down draws one rounded Material icon with a fixed content
 * description, tinted onPrimary because each sits on the bar's primary background.
 */
@Composable
private fun CustomerHomeLocationIcon() {
    Icon(
        imageVector = Icons.Rounded.PinDrop,
        contentDescription = "location",
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}

@Composable
private fun CustomerHomeDropDownIcon() {
    Icon(
        imageVector = Icons.Rounded.ArrowDropDown,
        contentDescription = "Drop Down",
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}

@Composable
private fun CustomerHomeAddIcon() {
    Icon(
        imageVector = Icons.Rounded.Add,
        contentDescription = "add new items",
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}

@Composable
private fun CustomerHomeEditIcon() {
    Icon(
        imageVector = Icons.Rounded.Edit,
        contentDescription = "edit item",
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}

@Composable
private fun CustomerHomeCartIcon() {
    Icon(
        imageVector = Icons.Rounded.ShoppingCart,
        contentDescription = "cart",
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}

@Composable
private fun CustomerHomeScannerIcon() {
    Icon(
        imageVector = Icons.Rounded.Scanner,
        contentDescription = "Scanner",
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}

@Composable
private fun CustomerHomeNotificationIcon() {
    Icon(
        imageVector = Icons.Rounded.Notifications,
        contentDescription = "Notification",
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}

/**
 * Callers choose which actions appear. Add, Edit and Cart show only when their callbacks are
 * non-null, and Notifications follows showNotification. refresh runs from inside the retrieve
 * callback, and onClickAddress handles taps on the address column.
 */
@Composable
public fun CustomerHomeTopNavigation(
    address: Address? = null,
    showNotification: Boolean = true,
    onClickAdd: (() -> Unit)? = null,
    onClickEdit: (() -> Unit)? = null,
    onClickCart: (() -> Unit)? = null,
    refresh: () -> Unit = {},
    onClickAddress: () -> Unit = {}
) {
    // The LaunchedEffect below is keyed on this instance, so the address load starts again
    // whenever a different instance is returned here.
    val addressViewModel = rememberViewModel { AddressViewModel() }
    // Collecting as state makes the bar recompose whenever the view model publishes a new primary
    // address.
    val primaryAddress by  addressViewModel.primaryAddress.collectAsState()
    // Recomputed on every recomposition from the current primaryAddress, with a new AddressUtil
    // each time.
    val addressToDisplay  = AddressUtil().getAddressToDisplayInSingleLine(primaryAddress)

    // The primary address is picked once before retrieve and again inside its callback. Because
    // refresh is called only after that second pick, callers that reload in refresh do so after a
    // fresh pick.
    LaunchedEffect(addressViewModel) {
        addressViewModel.setPrimaryAddressForCustomer()
        addressViewModel.retrieve {
            addressViewModel.setPrimaryAddressForCustomer()
            refresh()
        }
    }

    // The bar's height is the design system's logoMedium spacing, and every row inside fills that
    // height.
    Box (Modifier.fillMaxWidth().height(SeldaroDesignSystem.spacing.logoMedium)) {
        Row (Modifier.fillMaxHeight().fillMaxWidth().background(MaterialTheme.colorScheme.primary), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically ) {
            // With no other weighted sibling in the row, weight 0.85 still gives this box all of
            // the row's remaining width.
            Box (Modifier.fillMaxHeight().fillMaxWidth().weight(0.85f)) {
                Row (Modifier.fillMaxHeight().fillMaxWidth()) {
                    // Weight 0.70 against the actions row's 0.25 splits the width 70:25. On a 380
                    // dp bar the address column gets 280 dp and the actions get 100 dp. The whole
                    // column, icons and text, responds to taps with onClickAddress.
                    Column (Modifier.fillMaxWidth().fillMaxHeight().weight(0.70f).clickable(onClick = onClickAddress)) {
                        // This is a minTouch-high row holding the location pin and then the
                        // drop-down arrow, each in a box minTouch wide.
                        Row(Modifier.fillMaxWidth().height(SeldaroDesignSystem.spacing.minTouch)){
                            Box(Modifier.width(SeldaroDesignSystem.spacing.minTouch).height(SeldaroDesignSystem.spacing.minTouch).padding(end = SeldaroDesignSystem.spacing.sm)){

                                IconButton(onClick = {}, modifier = Modifier.width(SeldaroDesignSystem.spacing.minTouch).height(SeldaroDesignSystem.spacing.minTouch), content = {
                                    CustomerHomeLocationIcon()
                                })
                            }
                            Box(Modifier.width(SeldaroDesignSystem.spacing.minTouch).height(SeldaroDesignSystem.spacing.minTouch).padding(end = SeldaroDesignSystem.spacing.sm)){
                               
                                IconButton(onClick = {}, modifier = Modifier.width(SeldaroDesignSystem.spacing.minTouch).height(SeldaroDesignSystem.spacing.minTouch), content = {
                                    CustomerHomeDropDownIcon()
                                })

                            }
                        }
                        // A start padding of one minTouch skips the pin box's width, so the
                        // address text lines up under the drop-down arrow.
                        Text(addressToDisplay, Modifier.fillMaxWidth().padding(start = SeldaroDesignSystem.spacing.minTouch), fontStyle = FontStyle.Normal, color = MaterialTheme.colorScheme.onPrimary, textAlign = TextAlign.Start, fontWeight = FontWeight.Medium)
                    }

                    // The actions sit in one minTouch-high row, and each button is minTouch
                    // square.
                    Row(Modifier.wrapContentWidth().height(SeldaroDesignSystem.spacing.minTouch).weight(0.25f)) {
                        // Each action button is drawn only when its callback is given, in the
                        // order Add, Edit, Cart, Scanner, Notifications.
                        onClickAdd?.let{
                            IconButton(onClick = it, modifier = Modifier.width(SeldaroDesignSystem.spacing.minTouch).height(SeldaroDesignSystem.spacing.minTouch), content = {
                                CustomerHomeAddIcon()
                            } )
                        }

                        onClickEdit?.let {
                            IconButton(onClick = it, modifier = Modifier.width(SeldaroDesignSystem.spacing.minTouch).height(SeldaroDesignSystem.spacing.minTouch), content = {
                                CustomerHomeEditIcon()
                            })
                        }
                        onClickCart?.let {
                            IconButton(onClick = it, modifier = Modifier.width(SeldaroDesignSystem.spacing.minTouch).height(SeldaroDesignSystem.spacing.minTouch), content = {
                                CustomerHomeCartIcon()
                            })
                        }
                        // The scanner button appears only on the Mobile platform type.
                        if (AppConfig.shared().platformType == PlatformType.Mobile){
                            IconButton(onClick = {}, modifier = Modifier.width(SeldaroDesignSystem.spacing.minTouch).height(SeldaroDesignSystem.spacing.minTouch), content = {
                                CustomerHomeScannerIcon()
                            })
                        }
                        // This defaults to true, so callers pass false to hide the notification
                        // button.
                        if (showNotification) {
                            IconButton(onClick = {}, modifier = Modifier.width(SeldaroDesignSystem.spacing.minTouch).height(SeldaroDesignSystem.spacing.minTouch), content = {
                                CustomerHomeNotificationIcon()
                            })
                        }
                    }
                }

            }




        }


    }



}
