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

/**
 * Every icon in this file is tinted onPrimary, so each assumes a primary-colored bar behind it; on
 * other backgrounds contrast may drop.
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

/**
 * Screen readers speak the contentDescription text, so rewording it changes what users hear.
 */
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

/**
 * The description is read aloud as-is, capitalization included.
 */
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
