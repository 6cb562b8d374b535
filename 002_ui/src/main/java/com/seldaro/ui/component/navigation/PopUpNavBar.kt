/*
 * Draws a fixed-height title bar for pop-ups, with a centered bold title on the primary color and
 * a close button at the end. The only behavior is forwarding the close button's tap to onClose.
 * The title falls back to the literal "Title" when no caller passes one.
 */
package com.seldaro.ui.component.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
private fun PopUpNavBarCloseIcon() {
    Icon(
        imageVector = Icons.Rounded.Close,
        contentDescription = "Close",
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}

@Composable
fun PopUpNavBar(
    title: String = "Title",
    onClose: () -> Unit
) {
    // The height is a fixed 54 dp rather than a design-system spacing token, and the row inside
    // fills it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.primary),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 gives the title all the width left of the close button. Its start padding
            // equals the button's minTouch width, so centering within that padded area centers the
            // text on the whole bar. For example, on a 360 dp bar with minTouch at 48 dp, the text
            // area spans 48 to 312 dp and centers at 180 dp.
            Text(
                modifier = Modifier
                    .height(SeldaroDesignSystem.spacing.minTouch)
                    .padding(
                        start = SeldaroDesignSystem.spacing.minTouch,
                        top = SeldaroDesignSystem.spacing.sm,
                    )
                    .weight(weight = 1f),
                text = title,
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // Each tap calls onClose once, and the bar keeps no state of its own.
            IconButton(
                modifier = Modifier
                    .width(SeldaroDesignSystem.spacing.minTouch)
                    .height(SeldaroDesignSystem.spacing.minTouch),
                onClick = { onClose() }
            ) {
                Icon(
                    modifier = Modifier,
                    imageVector = SeldaroDesignSystem.icons.close,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        }
    }
}
