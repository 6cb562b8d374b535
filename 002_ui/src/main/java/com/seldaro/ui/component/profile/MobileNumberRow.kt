/*
 * Renders the signed-in user's mobile number as a tappable row. It reads the number from the view
 * model's authUser stream, lays out a phone icon, the number and an arrow, and passes taps to the
 * caller's onClick.
 */
package com.seldaro.ui.component.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowCircleRight
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun MobileRow(viewModel: AuthViewModel, onClick: () -> Unit) {
    // collectAsState subscribes to authUser, so the row recomposes with the new number whenever
    // the flow emits.
    val user = viewModel.authUser.collectAsState()
    // Order matters here: the horizontal sm padding comes before background, so the filled shape
    // is inset from the parent's edges. The clip follows background, so it shapes what later
    // modifiers draw, such as the click ripple added below.
    val modifier =
        Modifier
            .fillMaxWidth()
            .height(SeldaroDesignSystem.spacing.avatarMedium)
            .padding(
            start = SeldaroDesignSystem.spacing.sm,
            end = SeldaroDesignSystem.spacing.sm
        )
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerHigh,
                SeldaroDesignSystem.shapes.small
            )
            .clip(SeldaroDesignSystem.shapes.small)

    // The xs padding comes after clickable, so the touch area covers the whole clipped shape while
    // the icons and text sit inset inside it.
    Row(
        modifier = modifier
            .semantics {
                // The clickable call below passes no role, so this is what marks the row as a
                // button for accessibility services.
                role = Role.Button
            }
            .clickable(onClick = onClick)
            .padding(
                all = SeldaroDesignSystem.spacing.xs
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights are relative to their 0.28 total: the phone icon gets about 18% of the width,
        // the number about 71% and the arrow about 11%.
        Icon(
            modifier = Modifier.weight(weight = 0.05f),
            imageVector = Icons.Default.Phone,
            contentDescription = "Phone",
            tint = MaterialTheme.colorScheme.primary,
        )
        Text(
            modifier = Modifier.weight(weight = 0.2f),
            text = user.value.mobile,
        )
        // This arrow has no click handler of its own, so a tap on it reaches the row's onClick.
        Icon(
            modifier = Modifier.weight(weight = 0.03f),
            imageVector = Icons.Filled.ArrowCircleRight,
            contentDescription = "Edit mobile",
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}
