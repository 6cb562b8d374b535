/*
 * Draws a 54dp top bar in the theme's primary colour, with a logo slot at the left and a bold
 * title beside it. The logo source is read from the shared app configuration during composition,
 * not passed in. A non-empty URL is loaded through AsyncImageView; otherwise a tinted store icon
 * is drawn. The title follows the logo in a fixed-width slot, left-aligned in onPrimary so it
 * contrasts with the bar.
 */
package com.seldaro.ui.component.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.seldaro.core.app.AppConfig
import com.seldaro.ui.component.image.AsyncImageView
import com.seldaro.ui.theme.SeldaroDesignSystem

// ------------------------------------------------------------
// BrandedNavBar
// ------------------------------------------------------------
@Composable
fun BrandedNavBar(
    title: String = "Title",
    onBackPress: (() -> Unit)? = null,
    onClickAdd: (() -> Unit)? = null
) {
    // The outer Box alone sets the bar's 54dp height and full width. The Row fills it, so the
    // primary background covers exactly this area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
    ) {

        // Row filling the fixed-height bar
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.primary),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Logo Image (Fixed Size)
            Box(
                modifier = Modifier
                    .width(SeldaroDesignSystem.spacing.huge)
                    .height(SeldaroDesignSystem.spacing.huge)
                    .padding(start = SeldaroDesignSystem.spacing.sm)
            ) {
                // Read straight from AppConfig.shared() rather than taken as a parameter, so every
                // caller shows the same configured logo.
                val logoUrl = AppConfig.shared().logoUrl
                // Fall back to a store icon when no logo URL is configured
                if (logoUrl.isNotEmpty()) {
                    // Only the URL is passed. The enclosing Box limits the image to a huge-by-huge
                    // square, with sm start padding taken out of that square.
                    AsyncImageView(
                        imageUrl = logoUrl
                    )
                } else {
                    // Sized xxxl inside the huge box and tinted onPrimary so it stays visible on
                    // the primary background. The content description gives screen readers a
                    // label.
                    Icon(
                        imageVector = Icons.Default.Storefront,
                        contentDescription = "Store logo",
                        modifier = Modifier.size(SeldaroDesignSystem.spacing.xxxl),
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }

            // Fixed-Width Text Alignment
            Text(
                text = title,
                modifier = Modifier
                    .width(300.dp) // **Set a fixed width**
                    .height(SeldaroDesignSystem.spacing.minTouch)
                    .padding(start = SeldaroDesignSystem.spacing.sm, top = SeldaroDesignSystem.spacing.sm),
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Left,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
