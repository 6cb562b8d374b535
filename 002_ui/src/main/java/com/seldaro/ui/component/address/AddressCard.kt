/*
 * Renders one saved address as a tappable elevated card, with a location icon tile on the left, up
 * to three address lines and an optional badge in the middle, and a chevron on the right. Tapping
 * anywhere on the card hands the same Address back through onClick. Each text line is built from
 * Address fields, and empty fields are skipped so separators appear only between parts that are
 * present.
 */
package com.seldaro.ui.component.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Badge
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.core.feature.address.model.Address
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * The caller's modifier goes to the card only, and fillMaxWidth is chained after it so the card
 * always spans the available width.
 */
@Composable
fun AddressCard(
    address: Address,
    onClick: (Address) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Wrapping the callback lets the caller receive the Address this card was built from, not just
    // a click event.
    SeldaroElevatedCard(
        onClick = { onClick(address) },
        modifier = modifier.fillMaxWidth(),
        shape = SeldaroDesignSystem.shapes.medium,
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SeldaroDesignSystem.spacing.lg),
            horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
            verticalAlignment = Alignment.Top,
        ) {
            // Fixed square tile sized to the minimum touch dimension. The icon inside has no
            // content description, so it is decorative.
            Surface(
                modifier = Modifier.size(
                    SeldaroDesignSystem.spacing.minTouch
                ),
                shape = SeldaroDesignSystem.shapes.small,
                color = MaterialTheme.colorScheme.primaryContainer

            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Icon(Icons.Default.LocationOn, contentDescription = null, tint = MaterialTheme.colorScheme.onPrimaryContainer)
                }
            }
            // weight(1f) gives the text column whatever width the icon tile and chevron leave.
            // Long text therefore wraps here instead of pushing the chevron out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xs)
            ) {
                // The comma is added only when the builder already holds text, so there is never a
                // leading separator. For example, flatNumber "4" with an empty house gives "4",
                // and with house "B" it gives "4, B".
                val lineOne = buildString {
                    if (address.flatNumber.isNotEmpty()) append(address.flatNumber)
                    if (address.house.isNotEmpty()) {
                        if (isNotEmpty()) append(", ")
                        append(address.house)
                    }
                }
                // If both fields are empty, the line is dropped entirely, so the column adds no
                // spacing for a blank row.
                if (lineOne.isNotEmpty()) {
                    Text(
                        text = lineOne,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }

                // Follows the same joining rule as the first line, using area and landmark.
                val lineTwo = buildString {
                    if (address.area.isNotEmpty()) append(address.area)
                    if (address.landMark.isNotEmpty()) {
                        if (isNotEmpty()) append(", ")
                        append(address.landMark)
                    }
                }
                if (lineTwo.isNotEmpty()) {
                    Text(
                        text = lineTwo,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                // zipCode is numeric and is appended only when it is greater than zero. For
                // example, city "X", an empty state and zipCode 560001 give "X - 560001", and an
                // empty city and state give just "560001".
                val lineThree = buildString {
                    if (address.city.isNotEmpty()) append(address.city)
                    if (address.state.isNotEmpty()) {
                        if (isNotEmpty()) append(", ")
                        append(address.state)
                    }
                    if (address.zipCode > 0) {
                        if (isNotEmpty()) append(" - ")
                        append("${address.zipCode}")
                    }
                }
                Text(
                    text = lineThree,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )

                // isPrimary is an Int flag, and only the exact value 1 shows the badge.
                if (address.isPrimary == 1){
                    Badge { Text("Primary") }
                }
            }
            // align overrides the row's Top alignment for this child alone, so the chevron stays
            // vertically centred however many lines the column shows.
            Icon(
                imageVector = Icons.Default.ChevronRight,
                contentDescription = "Edit",
                modifier = Modifier
                    .size(
                        SeldaroDesignSystem.spacing.xl
                    )
                    .align(Alignment.CenterVertically),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
