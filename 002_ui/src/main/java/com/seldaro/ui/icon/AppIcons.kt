/*
 * Gives the UI one place to pick icons by app concept, mapping names such as sale, invoice or
 * channels onto Material rounded icons. Screens read a property of the AppIcons object and receive
 * an ImageVector. Nothing is stored or computed here beyond that lookup, and there is no state or
 * call order to respect. Changing a mapping here changes the icon wherever that property is read.
 */
package com.seldaro.ui.icon

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.AccountTree
import androidx.compose.material.icons.rounded.Badge
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.CurrencyRupee
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material.icons.rounded.Handshake
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Hub
import androidx.compose.material.icons.rounded.Inventory2
import androidx.compose.material.icons.rounded.LocalOffer
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.PointOfSale
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material.icons.rounded.ShoppingBag
import androidx.compose.material.icons.rounded.Store
import androidx.compose.material.icons.rounded.Storefront
import androidx.compose.material.icons.rounded.Widgets
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Each property uses a getter with no backing field. The object therefore holds no icon
 * references, and every read forwards to the Icons property at that moment.
 */
object AppIcons {
    val home: ImageVector get() = Icons.Rounded.Home
    val product: ImageVector get() = Icons.Rounded.Widgets
    val category: ImageVector get() = Icons.Rounded.Category
    val subCategory: ImageVector get() = Icons.Rounded.AccountTree
    val store: ImageVector get() = Icons.Rounded.Store
    val shop: ImageVector get() = Icons.Rounded.Storefront
    val sale: ImageVector get() = Icons.Rounded.PointOfSale
    val order: ImageVector get() = Icons.Rounded.ShoppingBag
    /**
     * The only AutoMirrored entry, so this icon is drawn mirrored in right-to-left layouts.
     */
    val invoice: ImageVector get() = Icons.AutoMirrored.Rounded.ReceiptLong
    val customer: ImageVector get() = Icons.Rounded.Groups
    val employee: ImageVector get() = Icons.Rounded.Badge
    val inventory: ImageVector get() = Icons.Rounded.Inventory2
    val offer: ImageVector get() = Icons.Rounded.LocalOffer
    val notification: ImageVector get() = Icons.Rounded.Notifications
    val account: ImageVector get() = Icons.Rounded.AccountBalanceWallet
    val theme: ImageVector get() = Icons.Rounded.Palette
    /**
     * Returns the rupee glyph regardless of locale.
     */
    val currency: ImageVector get() = Icons.Rounded.CurrencyRupee
    val printer: ImageVector get() = Icons.Rounded.Print
    val relation: ImageVector get() = Icons.Rounded.Handshake
    val channels: ImageVector get() = Icons.Rounded.Hub
}
