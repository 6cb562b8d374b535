/*
 * Draws a fixed-height, centred empty-state panel with a localized title and a tappable refresh
 * icon, but only once the view model reports that loading has finished. The loading flag is
 * collected as Compose state, so the panel appears or disappears whenever the flag changes.
 * Tapping the icon only calls the caller's retry callback.
 */
package com.seldaro.ui.component.empty

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seldaro.core.app.AppViewModel
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun EmptyData(
    name: String? = "",
    viewModel: AppViewModel?,
    onClickRetry: (() -> Unit) = {}
) {
    // This is null when no view model is passed. The check below compares against false, so a null
    // hides the panel entirely, and callers must pass a view model for it to show.
    val isLoading = viewModel?.isLoading()?.collectAsState()
    // Shown only once loading has finished
    if (isLoading?.value == false) {
        // The 400dp height centres the content within a fixed block rather than across the whole
        // screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(400.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.padding(
                    start = SeldaroDesignSystem.spacing.xxxl,
                    end = SeldaroDesignSystem.spacing.xxxl,
                    bottom = SeldaroDesignSystem.spacing.xxxl
                ),
                text = AppLocalization().localization().employee.employeeAlertTitleMessage,
                fontSize = 30.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleLarge
            )

            // The Button role lets accessibility services announce the icon as actionable. The tap
            // runs onClickRetry, which by default does nothing.
            Icon(
                modifier = Modifier
                    .size( SeldaroDesignSystem.spacing.avatarMedium)
                    .semantics { role = Role.Button }
                    .clickable { onClickRetry() }
                ,
                imageVector = Icons.Rounded.Refresh,
                contentDescription = "Reload",
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}
