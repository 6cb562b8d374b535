/*
 * Draws a fixed-height top bar in the theme's primary colour, with a bold title and, when a close
 * handler is given, a close button at the right edge. A private helper draws a rounded close icon
 * tinted to read on that colour.
 */
package com.seldaro.ui.component.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.seldaro.ui.theme.SeldaroDesignSystem
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon

@Composable
fun AlertTopBar(title: String = "Title", onClickClose: (() -> Unit)? = null) {
    // The bar's height is fixed here at 54dp; the Row fills this box and carries the background
    // colour.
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
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This spacer and the one after the title take equal weight, so they split the
            // leftover width evenly. With a 360dp bar, a 100dp title and a button of width W, each
            // spacer gets (360 - 100 - W) / 2. The title is therefore centred on the space left of
            // the button, not on the whole bar.
            Spacer(modifier = Modifier.weight(1f))

            // The title's height is fixed at the minimum touch size. Its top padding, not the
            // Row's vertical centring, sets where the text sits.
            Text(
                text = title,
                modifier = Modifier
                    .wrapContentWidth()
                    .height(SeldaroDesignSystem.spacing.minTouch)
                    .padding(top = SeldaroDesignSystem.spacing.sm),
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )

            Spacer(modifier = Modifier.weight(1f))

            // The close button is only shown when a close handler is supplied
            if (onClickClose != null) {
                // The button is a square whose side is the minimum touch size.
                IconButton(
                    onClick = {
                        onClickClose()
                    },
                    modifier = Modifier
                        .width(SeldaroDesignSystem.spacing.minTouch)
                        .height(SeldaroDesignSystem.spacing.minTouch)
                ) {
                    // With no content description, accessibility services get no label for this
                    // image.
                    Image(
                        painterResource("img_alert_top_bar.png"),
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Draws the rounded close icon with the label "Close", tinted onPrimary to contrast with the bar.
 */
@Composable
private fun AlertTopBarCloseIcon() {
    Icon(
        imageVector = Icons.Rounded.Close,
        contentDescription = "Close",
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}
