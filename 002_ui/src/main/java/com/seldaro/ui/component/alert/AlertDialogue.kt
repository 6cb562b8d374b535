/*
 * Shows caller-supplied content in a modal dialog whose visibility follows the view model's alert
 * state. The state is collected here, and the dialog is composed only while it is true. Dismiss
 * requests go back to the view model rather than closing the dialog locally.
 */
package com.seldaro.ui.component.alert

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.seldaro.commerce.feature.alert.viewModel.AlertViewModel

@Composable
fun AlertDialogue(

    viewModel: AlertViewModel,

    modifier: Modifier = Modifier.wrapContentSize(),

    shape: Shape = CardDefaults.shape,

    colors: CardColors = CardDefaults.cardColors(),

    elevation: CardElevation = CardDefaults.cardElevation(),

    border: BorderStroke? = null,

    content: @Composable() (ColumnScope.() -> Unit)
) {
    // collectAsState with no initial value means isAlertVisible returns a StateFlow, and each
    // emission recomposes this function.
    val isOpenDialog by viewModel.isAlertVisible().collectAsState()


    if (isOpenDialog) {
        // Dismissing only calls dismissAlert, so the dialog stays on screen until the collected
        // state turns false.
        Dialog(onDismissRequest = {
            viewModel.dismissAlert()
        }) {
            // The caller's modifier, shape and border apply here, and zero elevation keeps the
            // surface flat.
            Surface(
                modifier = modifier,
                shape = shape,
                color = MaterialTheme.colorScheme.surfaceContainerLowest,
                contentColor = MaterialTheme.colorScheme.onSurface,
                tonalElevation = 0.dp,
                shadowElevation = 0.dp,
                border = border
            ) {
                // The Column gives content its ColumnScope, so children stack vertically.
                Column(modifier = Modifier.wrapContentSize()) {
                    content()
                }
            }
        }
    }


}
