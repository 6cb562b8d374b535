/*
 * Shows an app-wide alert dialog whose content comes entirely from AlertViewModel's flows. Each
 * flow is collected as Compose state, so changing the title, message, mode or click callbacks in
 * the view model recomposes the dialog. Two flags choose among three modes (success, confirmation,
 * error), which set the ring color, the icon and whether a Cancel button appears. Both buttons
 * first run the callback held in the view model and then call dismissAlert. The card is passed to
 * AlertDialogue as its content, together with the view model and a height-capped modifier.
 */
package com.seldaro.ui.component.alert

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.QuestionMark
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.seldaro.commerce.feature.alert.viewModel.AlertViewModel
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.button.SeldaroButtonVariant
import com.seldaro.ui.component.card.SeldaroFilledCard
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun AlertView() {
    // The factory lambda builds the view model with appWide = true; rememberViewModel receives
    // only this lambda, not an instance.
    val viewModel: AlertViewModel = rememberViewModel {
        AlertViewModel(appWide = true)
    }
    // isSuccess and isConfirmation are called as functions, unlike the property flows below; once
    // collected, any read of their value further down recomposes on change.
    val isSuccess = viewModel.isSuccess().collectAsState()
    val isConfirmation = viewModel.isConfirmation().collectAsState()
    val title = viewModel.title.collectAsState()
    val message = viewModel.message.collectAsState()
    val onPositiveClick = viewModel.onPositiveClick.collectAsState()
    val onNegativeClick = viewModel.onNegativeClick.collectAsState()
    // Success is checked before confirmation, so if both flags are true the success look wins.
    // Success and confirmation share the primary color; error color is used only when both flags
    // are false, e.g. isSuccess = false with isConfirmation = false.
    val stateColor = if (isSuccess.value) {
        MaterialTheme.colorScheme.primary
    } else if (isConfirmation.value) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.error
    }
    // heightIn caps the whole dialog at 350.dp, which bounds the card's fillMaxHeight and the
    // message area's weighted height below.
    AlertDialogue(
        viewModel = viewModel, modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerHigh, shape = SeldaroDesignSystem.shapes.large
            )
            .heightIn(min = SeldaroDesignSystem.spacing.none, max = 350.dp)
    ) {
        // The card repeats the surfaceContainerHigh background and container color, so its surface
        // blends with the dialog background behind it.
        SeldaroFilledCard(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.surfaceContainerHigh, shape = SeldaroDesignSystem.shapes.large)
                .fillMaxHeight(), colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            ), shape = SeldaroDesignSystem.shapes.medium
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(SeldaroDesignSystem.spacing.sm),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed square box holds the state icon; its circular border takes stateColor,
                // so the ring and the icon tint always match.
                Box(
                    modifier = Modifier
                        .height(SeldaroDesignSystem.spacing.huge)
                        .width(SeldaroDesignSystem.spacing.huge)
                        .padding(SeldaroDesignSystem.spacing.sm)
                        .border(
                            width = SeldaroDesignSystem.spacing.none,
                            shape = CircleShape,
                            color = stateColor
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The branch order matches stateColor's, so the icon agrees with the ring:
                    // check for success, question mark for confirmation, and clear for everything
                    // else.
                    if (isSuccess.value) {
                        Icon(
                            Icons.Rounded.Check,
                            tint = MaterialTheme.colorScheme.primary,
                            contentDescription = "Success"
                        )
                    } else if (isConfirmation.value) {
                        Icon(
                            Icons.Rounded.QuestionMark,
                            tint = MaterialTheme.colorScheme.primary,
                            contentDescription = "Confirmation"
                        )
                    } else {
                        Icon(
                            Icons.Rounded.Clear,
                            tint = MaterialTheme.colorScheme.error,
                            contentDescription = "Error"
                        )
                    }
                }
                Text(
                    text = title.value,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
                )
                // weight(1f) makes the message area take all the column height left after the
                // icon, title and button row. This keeps the buttons at the bottom of the capped
                // card, and long messages are limited to this space.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(1f)
                        .padding(top = SeldaroDesignSystem.spacing.xl),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        textAlign = TextAlign.Center,
                        text = message.value,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                // The row height equals avatarMedium, and each button box inside uses the same
                // height, so the lg top padding eats into the space given to the button.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SeldaroDesignSystem.spacing.avatarMedium)
                        .padding(
                            start = SeldaroDesignSystem.spacing.sm,
                            end = SeldaroDesignSystem.spacing.sm
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel appears only in confirmation mode. The two 0.5f weights then split
                    // the row evenly; without Cancel, the done box is the only weighted child and
                    // takes the full width.
                    if (isConfirmation.value) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(SeldaroDesignSystem.spacing.avatarMedium)
                                .padding(top = SeldaroDesignSystem.spacing.lg)
                                .weight(0.5f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // onNegativeClick.value is read at click time, so the latest callback
                            // set in the view model runs, and it runs before the alert is
                            // dismissed.
                            SeldaroButton(
                                text = "Cancel",
                                onClick = {
                                    onNegativeClick.value.invoke()
                                    viewModel.dismissAlert()
                                },
                                variant = SeldaroButtonVariant.Secondary,
                            )
                        }
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(SeldaroDesignSystem.spacing.avatarMedium)
                            .padding(top = SeldaroDesignSystem.spacing.lg)
                            .weight(0.5f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The done label comes from AppLocalization, while Cancel is a fixed
                        // string; the positive callback runs before dismissAlert, just as with
                        // Cancel.
                        SeldaroButton(
                            text = AppLocalization().localization().button.doneButton,
                            onClick = {
                                onPositiveClick.value.invoke()
                                viewModel.dismissAlert()
                            }
                        )
                    }
                }
            }
        }
    }
}
