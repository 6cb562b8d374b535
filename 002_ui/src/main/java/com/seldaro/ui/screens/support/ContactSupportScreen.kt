/*
 * Builds a Compose contact-support screen: a scrollable column with two support channel cards and
 * a four-field message form, inside a Scaffold. The form text lives in rememberSaveable state and
 * is prefilled from the signed-in user that AuthViewModel exposes. The submit and success flags
 * live in plain remember state. Tapping send runs a coroutine that logs the subject, sets
 * showSuccess and clears subject and message. showSuccess then drives both a Snackbar and a timed
 * effect that hides it after 3000 ms and navigates back.
 */
package com.seldaro.ui.screens.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.premium.PremiumCTA
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Contact support screen — support channel cards and a message form.
 */
class ContactSupportScreen {
    @Composable
    fun Content() {
        // rememberViewModel is given a factory lambda that constructs AuthViewModel; its authUser
        // flow is the only source of the prefill data.
        val authVm = rememberViewModel { AuthViewModel() }
        // collectAsState turns the flow into Compose state, so any new authUser value recomposes
        // Content and may change currentUserId below.
        val authUser by authVm.authUser.collectAsState()
        val scope = rememberCoroutineScope()
        val horizontalPadding = adaptiveHorizontalPadding()
        val scrollState = rememberScrollState()
        // The four text fields use rememberSaveable, so typed text survives recreation. The two
        // flags below use plain remember, so a submit in progress or a visible success message is
        // not restored.
        var name by rememberSaveable { mutableStateOf("") }
        var email by rememberSaveable { mutableStateOf("") }
        var subject by rememberSaveable { mutableStateOf("") }
        var message by rememberSaveable { mutableStateOf("") }
        var showSuccess by remember { mutableStateOf(false) }
        var isSubmitting by remember { mutableStateOf(false) }

        // Used as the effect key so prefill reruns only when the user id changes, not on every
        // recomposition or when the user edits the fields.
        val currentUserId = authUser.id
        // Prefill name and email once a signed-in user is known
        LaunchedEffect(currentUserId) {
            // An empty id is treated as no signed-in user, and the fields are left as typed. When
            // a real id arrives, name and email are overwritten, even if the user already typed
            // into them; a null email becomes an empty string.
            if (authUser.id.isNotEmpty()) {
                name = authUser.name
                email = authUser.email ?: ""
            }
        }

        // The top bar comes from ComposableSingletonsContactSupportScreen. paddingValues is
        // applied before verticalScroll so the scrolling area stays clear of the bar, while the
        // horizontal and vertical paddings after it scroll with the content.
        Scaffold(
            topBar = ComposableSingletonsContactSupportScreen.topAppBar,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(scrollState)
                    .padding(horizontal = horizontalPadding)
                    .padding(vertical = SeldaroDesignSystem.spacing.lg),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xxl),
                horizontalAlignment = Alignment.Start,
            ) {
                // Section heading above the channel cards; the text is looked up by key through
                // seldaroString in the "ui" table.
                Text(
                    text = seldaroString("ui", "get_in_touch"),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface,
                )

                // Both cards take weight(1f), so they split the row width equally after the md
                // gap. Alignment.Top keeps their tops level when one card's text wraps taller.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The value is a localized string key, shown as-is by SupportChannelCard;
                    // nothing here makes it tappable.
                    SupportChannelCard(
                        icon = Icons.Default.Email,
                        label = seldaroString("ui", "email"),
                        value = seldaroString("ui", "support_friendly_com"),
                        modifier = Modifier.weight(1f),
                    )
                    SupportChannelCard(
                        icon = Icons.Default.Phone,
                        label = seldaroString("ui", "phone"),
                        value = seldaroString("ui", "1_234_567_8900"),
                        modifier = Modifier.weight(1f),
                    )
                }

                Text(
                    text = seldaroString("ui", "send_us_a_message"),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface,
                )

                // Each form field writes straight into its saveable state. Labels and icons come
                // from ComposableSingletonsContactSupportScreen, and every field uses the same
                // lowest-surface container colour whether focused or not.
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = ComposableSingletonsContactSupportScreen.yourNameLabel,
                    leadingIcon = ComposableSingletonsContactSupportScreen.personIcon,
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    ),
                )
                OutlinedTextField(
                    value = email,
                    onValueChange = { email = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = ComposableSingletonsContactSupportScreen.emailAddressLabel,
                    leadingIcon = ComposableSingletonsContactSupportScreen.emailIcon,
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    ),
                )
                OutlinedTextField(
                    value = subject,
                    onValueChange = { subject = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = ComposableSingletonsContactSupportScreen.subjectLabel,
                    leadingIcon = ComposableSingletonsContactSupportScreen.subjectIcon,
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    ),
                )
                // The message field is multi-line: it starts five lines tall and grows to ten,
                // after which its text scrolls inside the field.
                OutlinedTextField(
                    value = message,
                    onValueChange = { message = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = ComposableSingletonsContactSupportScreen.messageLabel,
                    leadingIcon = ComposableSingletonsContactSupportScreen.messageIcon,
                    minLines = 5,
                    maxLines = 10,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    ),
                )

                // Enabled only while all four fields are non-empty, so a single space counts as
                // filled. Clearing subject and message after a submit disables the button again
                // until both are retyped.
                PremiumCTA(
                    text = seldaroString("ui", "send_message"),
                    onClick = {
                        if (isSubmitting) return@PremiumCTA
                        isSubmitting = true
                        scope.launch {
                            try {
                                // Only the subject is logged. Name, email and message are not
                                // written to the log.
                                SeldaroLogger.d("ContactSupportScreen", "Support ticket submitted: subject=$subject")
                                // The order here is: clear the busy flag, show the success
                                // message, then empty subject and message. Name and email are kept
                                // for a later message.
                                isSubmitting = false
                                showSuccess = true
                                subject = ""
                                message = ""
                            } catch (e: Exception) {
                                // Cancellation is rethrown so the coroutine ends normally when the
                                // composition's scope is cancelled. Only other exceptions reset
                                // isSubmitting and get logged.
                                if (e is CancellationException) throw e
                                isSubmitting = false
                                SeldaroLogger.e("ContactSupportScreen", "Failed to create ticket: ${e.message}", e)
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    haptic = SeldaroHapticEvent.Success,
                    enabled = name.isNotEmpty() && email.isNotEmpty() && subject.isNotEmpty() && message.isNotEmpty(),
                    loading = isSubmitting,
                    loadingText = "Sending…",
                    leadingIcon = Icons.AutoMirrored.Filled.Send,
                )
                // Closing card whose body is the elevatedCardContent lambda from
                // ComposableSingletonsContactSupportScreen, styled like the channel cards.
                SeldaroElevatedCard(
                    modifier = Modifier.fillMaxWidth(),
                    shape = SeldaroDesignSystem.shapes.medium,
                    colors = CardDefaults.elevatedCardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    ),
                    content = ComposableSingletonsContactSupportScreen.elevatedCardContent,
                )
                // Adds lg at the bottom on top of the column's xxl item gap and its vertical
                // padding.
                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.lg))
            }
            // Hide the success message after a short delay and leave the screen
            if (showSuccess) {
                // Enters composition only while showSuccess is true. If the user taps OK before
                // 3000 ms pass, showSuccess turns false, this branch leaves composition and the
                // effect is cancelled, so no back navigation happens. Left alone, it clears the
                // flag at 3000 ms and then calls navigateBackSafe.
                LaunchedEffect(showSuccess) {
                    delay(3000)
                    showSuccess = false
                    AppNavigator.shared().navigateBackSafe()
                }
            }
        }
        // The Snackbar is drawn directly from the showSuccess flag, after the Scaffold and without
        // a SnackbarHostState. Its lifetime is therefore set only by that flag: the OK button or
        // the timed effect above.
        if (showSuccess) {
            Snackbar(
                modifier = Modifier.padding(SeldaroDesignSystem.spacing.lg),
                action = {
                    TextButton(onClick = { showSuccess = false }, content = ComposableSingletonsContactSupportScreen.okButtonLabel)
                },
                content = ComposableSingletonsContactSupportScreen.messageSentText,
            )
        }
    }
}

/** One support channel: its icon in a tinted tile, the [label] and the [value] to reach it by. */
@Composable
private fun SupportChannelCard(icon: ImageVector, label: String, value: String, modifier: Modifier = Modifier) {
    // The caller's modifier, which carries the row weight, is applied to the card itself, and the
    // card uses the same shape and colour as the form's closing card.
    SeldaroElevatedCard(
        modifier = modifier,
        shape = SeldaroDesignSystem.shapes.medium,
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        ),
    ) {
        // Inner padding and spacing are fixed here, so the two weighted cards lay out their icon,
        // label and value the same way.
        Column(
            modifier = Modifier.padding(SeldaroDesignSystem.spacing.lg),
            verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
        ) {
            // A small primaryContainer tile frames the icon. The icon has no content description
            // because the label text below names the channel.
            Surface(shape = SeldaroDesignSystem.shapes.small, color = MaterialTheme.colorScheme.primaryContainer) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.padding(SeldaroDesignSystem.spacing.sm),
                    tint = MaterialTheme.colorScheme.onPrimaryContainer,
                )
            }
            // The label is muted and smaller, while the value below is semibold onSurface, so the
            // contact detail stands out over its caption.
            Text(text = label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(text = value, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.onSurface)
        }
    }
}
