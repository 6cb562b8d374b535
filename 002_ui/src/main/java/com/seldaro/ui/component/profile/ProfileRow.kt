/*
 * Renders a tappable profile row that shows the signed-in user's name between a person icon and an
 * arrow icon. The name comes from the auth view model, and taps go to the caller's callback.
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
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.role
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun ProfileRow(viewModel: AuthViewModel, onClick: () -> Unit) {
    // Collects the view model's authUser state flow, so each new user value recomposes the row and
    // updates the name shown.
    val user by viewModel.authUser.collectAsState()

    // Modifier order matters here. The first padding leaves a margin outside the rounded
    // background. The clip uses the same shape, so the click ripple stays inside it. The last
    // padding insets the content within the clickable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SeldaroDesignSystem.spacing.avatarMedium)
            .padding(
                start = SeldaroDesignSystem.spacing.sm,
                end = SeldaroDesignSystem.spacing.sm
            )
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerHigh,
                shape = SeldaroDesignSystem.shapes.small
            )
            .clip(SeldaroDesignSystem.shapes.small)
            .semantics { role = Role.Button }
            .clickable(onClick = onClick)
            .padding(SeldaroDesignSystem.spacing.xs),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every child is weighted (.05 + .2 + .03 = .28), so the children share all of the width.
        // This icon gets about 18%, the name about 71% and the arrow about 11%, which leaves
        // SpaceBetween no free space to spread.
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = "Profile",
            modifier = Modifier.weight(.05f),
            tint = MaterialTheme.colorScheme.primary
        )

        Text(
            text = user.name,
            modifier = Modifier.weight(.2f)
        )

        // Its description names the action a tap leads to, while the row's Button role covers the
        // click itself.
        Icon(
            imageVector = Icons.Filled.ArrowCircleRight,
            contentDescription = "Edit profile",
            modifier = Modifier.weight(.03f),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
