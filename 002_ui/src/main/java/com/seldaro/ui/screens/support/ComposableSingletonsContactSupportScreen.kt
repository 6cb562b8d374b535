/*
 * Holds the Compose pieces of the contact support screen as lambdas that are each built once, when
 * the object is first used, so every composition gets the same instance for a slot. The top bar
 * joins the bold title to a back button that asks the shared AppNavigator to go back. Label and
 * leading-icon pairs serve the name, email, subject and message fields, and a separate block lays
 * out the business hours. An OK button label and a sent-successfully message finish the set. All
 * visible text comes from seldaroString lookups in the "ui" group by key.
 */
package com.seldaro.ui.screens.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material.icons.automirrored.filled.Subject
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

object ComposableSingletonsContactSupportScreen {
    internal val contactSupportTitle: @Composable () -> Unit = @Composable { Text(text = seldaroString("ui", "contact_support"), fontWeight = FontWeight.Bold) }

    internal val backIcon: @Composable () -> Unit = @Composable { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }

    /**
     * Each press calls navigateBackSafe on the navigator returned by AppNavigator.shared(), and
     * backIcon is passed as the button's content. The lambda reads backIcon when it runs, not when
     * the object is built.
     */
    internal val navigationIcon: @Composable () -> Unit = @Composable { IconButton(onClick = {AppNavigator.shared().navigateBackSafe()}, content = backIcon) }

    /**
     * Gives the bar an explicit container colour from the theme's surface colour, so it follows
     * the active MaterialTheme colour scheme.
     */
    internal val topAppBar: @Composable () -> Unit = @Composable { TopAppBar(
        title = contactSupportTitle,
        navigationIcon = navigationIcon,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
    ) }

    /**
     * Each field has a matching pair below: a text label from seldaroString and an icon whose
     * contentDescription is an empty string.
     */
    internal val yourNameLabel: @Composable () -> Unit = @Composable { Text(seldaroString("ui", "your_name")) }

    internal val personIcon: @Composable () -> Unit = @Composable { Icon(imageVector = Icons.Default.Person, contentDescription = "") }

    internal val emailAddressLabel: @Composable () -> Unit = @Composable { Text(seldaroString("ui", "email_address")) }

    internal val emailIcon: @Composable () -> Unit = @Composable { Icon(imageVector = Icons.Default.Email, contentDescription = "") }

    internal val subjectLabel: @Composable () -> Unit = @Composable { Text(seldaroString("ui", "subject")) }

    internal val subjectIcon: @Composable () -> Unit = @Composable { Icon(imageVector = Icons.AutoMirrored.Filled.Subject, contentDescription = "") }

    internal val messageLabel: @Composable () -> Unit = @Composable { Text(seldaroString("ui", "message")) }

    internal val messageIcon: @Composable () -> Unit = @Composable { Icon(imageVector = Icons.AutoMirrored.Filled.Message, contentDescription = "") }

    /**
     * The ColumnScope receiver matches content slots such as the one on Material3 ElevatedCard.
     * Inside, a full-width padded column spaces its children by the small spacing token. The
     * header row puts a primary-tinted clock icon beside a semibold titleMedium heading. Three
     * bodyMedium lines in onSurfaceVariant follow, each text taken whole from its key.
     */
    internal val elevatedCardContent: @Composable ColumnScope.() -> Unit = @Composable {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(SeldaroDesignSystem.spacing.lg), verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm)) {
                Row(horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md), verticalAlignment = Alignment.CenterVertically) {
                    Icon(imageVector = Icons.Default.AccessTime, contentDescription = "", tint = MaterialTheme.colorScheme.primary)
                    Text(text = seldaroString("ui", "business_hours"), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.onSurface)
                }
                Text(text = seldaroString("ui", "monday_friday_9_00_am_6_00_pm"), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(text = seldaroString("ui", "saturday_10_00_am_4_00_pm"), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(text = seldaroString("ui", "sunday_closed"), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
     }

    /**
     * The RowScope receiver lets this lambda go straight into button content slots, which lay out
     * their children in a row.
     */
    internal val okButtonLabel: @Composable RowScope.() -> Unit = @Composable { Text(seldaroString("ui", "ok")) }

    /**
     * Plain text with default styling, shown once a message has been sent.
     */
    internal val messageSentText: @Composable () -> Unit = @Composable { Text(seldaroString("ui", "message_sent_successfully_we_ll_get_back_to_you")) }
}
