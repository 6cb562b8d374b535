/*
 * Draws a full-width, fixed-height, rounded, tappable row showing a home icon, the localized
 * address title and an arrow icon, and calls onClick when it is tapped.
 */
package com.seldaro.ui.component.address

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowCircleRight
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun AddressRow(onClick: () -> Unit) {
    // Modifier order matters here: the first padding is an outer margin outside the coloured
    // shape, clip comes before clickable so the ripple stays inside the rounded corners, and the
    // last padding insets the content inside the tappable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SeldaroDesignSystem.spacing.avatarMedium)
            .padding(
                start = SeldaroDesignSystem.spacing.sm,
                end = SeldaroDesignSystem.spacing.sm
            )
            .background(
                color =MaterialTheme.colorScheme.surfaceContainerHigh,
                shape = SeldaroDesignSystem.shapes.small
            )
            .clip(SeldaroDesignSystem.shapes.small)
            .semantics {
                // Accessibility services announce the row as a button.
                role = Role.Button
            }
            .clickable(
                onClick = onClick,
            )
            .padding(SeldaroDesignSystem.spacing.xs),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weights .05, .2 and .03 sum to .28, so the icon gets about 18% of the inner width,
        // the title about 71% and the arrow about 11%.
        Icon(
            Icons.Default.Home, contentDescription = "Home",
            modifier = Modifier.weight(.05f),
            tint = MaterialTheme.colorScheme.primary
        )
        Text(
            text = AppLocalization().localization().address.addressTitle,
            modifier = Modifier.weight(.2f)
        )
        // Because every child is weighted, the children take all the width, leaving no free space
        // for SpaceBetween to spread.
        Icon(
            Icons.Filled.ArrowCircleRight,
            contentDescription = "Open address",
            modifier = Modifier.weight(.03f),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
