/*
 * Draws the web home page's top navigation bar as one full-width row: an empty leading box, a
 * weighted group of text links, and a fixed-width button box. A single AuthViewModel from
 * rememberViewModel is captured by the Register link, the Login link and the Get Started button.
 * Each of these three calls showAuthContainer on that same instance.
 */
package com.seldaro.ui.component.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
internal fun WebHomeNavBar() {
    // The factory lambda goes to rememberViewModel, and every click handler below uses the
    // returned instance.
    val authViewModel = rememberViewModel { AuthViewModel() }

    // The bar's height comes from the avatarMedium spacing token rather than a literal, so it
    // changes with the design system.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SeldaroDesignSystem.spacing.avatarMedium)
            .background(MaterialTheme.colorScheme.surfaceContainerLowest),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Box(
            modifier =
                Modifier
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .padding(bottom = SeldaroDesignSystem.spacing.sm),
        ) {
        }

        // weight(1f) gives this row all width the fixed-width box leaves over: in a 1000dp bar the
        // links get 800dp and the button sits at the right end.
        Row(
            modifier = Modifier.wrapContentWidth().weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "Pricing",
                modifier = Modifier.padding(start = SeldaroDesignSystem.spacing.xl, bottom = SeldaroDesignSystem.spacing.sm),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleLarge,
            )
            // padding comes before clickable, so the tap area covers the text but not its xl start
            // gap; Login below is built the same way.
            Text(
                text = "Register",
                modifier = Modifier.padding(start = SeldaroDesignSystem.spacing.xl, bottom = SeldaroDesignSystem.spacing.sm).clickable { authViewModel.showAuthContainer() },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                text = "Login",
                modifier = Modifier.padding(start = SeldaroDesignSystem.spacing.xl, bottom = SeldaroDesignSystem.spacing.sm).clickable { authViewModel.showAuthContainer() },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleLarge,
            )
        }

        // The vertical md padding is taken from the bar's avatarMedium height, so the button gets
        // that height minus two md.
        Box(
            modifier =
                Modifier
                    .wrapContentHeight()
                    .width(200.dp)
                    .padding(top = SeldaroDesignSystem.spacing.md, bottom = SeldaroDesignSystem.spacing.md),
        ) {
            SeldaroButton("Get Started", onClick = { authViewModel.showAuthContainer() })
        }
    }
}
