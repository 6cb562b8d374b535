/*
 * Lets the signed-in user edit their name, email, phone and address. The current user comes from
 * AuthViewModel's authUser flow, and four saveable text states are filled from it once for each
 * user id. The save button sends the trimmed values to updateProfile. On success it shows a
 * success alert and navigates back; on error it shows an alert with the returned message and the
 * screen stays open.
 */
package com.seldaro.ui.screens.account.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.commerce.feature.alert.handler.AlertHandler
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.premium.PremiumCTA
import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

/**
 * Holds no fields of its own; all screen state lives inside Content's composition.
 */
class UpdateAccountScreen {

    /**
     * Builds the whole screen each composition; the save action is wired up inline, so there are
     * no separate handler methods.
     */
    @Composable
    fun Content() {
        // ── Localization ──
        val successTitle = seldaroString("ui", "success")
        // These strings are read here, during composition, and then captured by the onSuccess and
        // onError lambdas, so those callbacks never look strings up themselves.
        val errorTitle = seldaroString("ui", "error")
        val profileUpdatedMessage =
            seldaroString("ui", "profile_updated_successfully")

        // ── State ──
        val authViewModel = rememberViewModel { AuthViewModel() }
        // The screen recomposes on each new authUser emission, and the save click reads
        // authUser.id at click time, so the latest id is the one sent.
        val authUser by authViewModel.authUser.collectAsState()
        // The padding is computed for the current window size and applied inside the scroll area,
        // so the scroll region still spans the full width.
        val contentHorizontalPadding = adaptiveHorizontalPadding()
        val scrollState = rememberScrollState()

        // The fields are rememberSaveable, so edits survive rotation and state restoration. On
        // save each value is trimmed and a blank one becomes null, so "  " is sent as null and "
        // Ann " as "Ann". The button is enabled only when the trimmed name and email are both
        // non-empty.
        var name by rememberSaveable { mutableStateOf("") }
        var email by rememberSaveable { mutableStateOf("") }
        var phone by rememberSaveable { mutableStateOf("") }
        var address by rememberSaveable { mutableStateOf("") }
        // Records which user id the fields were filled from; being saveable, it keeps the prefill
        // from overwriting the user's edits after recreation.
        var seededUserId by rememberSaveable { mutableStateOf("") }

        // ── Prefill from auth ──
        LaunchedEffect(authUser.id) {
            // Runs when authUser.id changes and again when the composition is recreated. If the id
            // starts as "", nothing happens. When it becomes "u1", the fields are filled and
            // seededUserId becomes "u1". After a rotation the effect runs again, but "u1" equals
            // seededUserId, so the edited text is kept.
            val userId = authUser.id
            // An empty id is skipped so that blank values are never copied in before a user is
            // known.
            if (userId.isNotEmpty() && userId != seededUserId) {
                name = authUser.name
                // Email is nullable on the user model, so a missing email becomes an empty field
                // rather than the text "null".
                email = authUser.email ?: ""
                phone = authUser.mobile
                address = authUser.address
                seededUserId = userId
            }
        }

        // ── UI ──
        Scaffold(
            topBar = ComposableSingletonsUpdateAccountScreen.topAppBar,
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(scrollState)
                    .padding(horizontal = contentHorizontalPadding)
                    .padding(vertical = SeldaroDesignSystem.spacing.lg),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xxl),
            ) {

                // MARK: - Profile Fields
                Column(
                    verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
                ) {
                    // Section heading; the spacedBy gap of the enclosing Column separates it from
                    // the fields below.
                    Text(
                        text = seldaroString("ui", "basic_information"),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onSurface,
                    )

                    // Each field writes straight back into its saveable variable, so typing
                    // recomposes the field and re-checks whether the save button is enabled.
                    OutlinedTextField(
                        value = name,
                        onValueChange = { name = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(seldaroString("ui", "name")) },
                        leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        ),
                    )

                    // Email is one of the two fields, with name, that must be non-blank for the
                    // save button to be enabled.
                    OutlinedTextField(
                        value = email,
                        onValueChange = { email = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(seldaroString("ui", "email")) },
                        leadingIcon = { Icon(Icons.Default.Email, contentDescription = null) },
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        ),
                    )

                    // Phone is free text here; it is trimmed on save and sent as null when blank.
                    OutlinedTextField(
                        value = phone,
                        onValueChange = { phone = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(seldaroString("ui", "phone")) },
                        leadingIcon = { Icon(Icons.Default.Phone, contentDescription = null) },
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        ),
                    )

                    // Address is the only multi-line field; it shows at least 3 and at most 5
                    // visible lines and scrolls internally beyond that.
                    OutlinedTextField(
                        value = address,
                        onValueChange = { address = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(seldaroString("ui", "address")) },
                        leadingIcon = { Icon(Icons.Default.LocationOn, contentDescription = null) },
                        singleLine = false,
                        maxLines = 5,
                        minLines = 3,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        ),
                    )
                }

                // MARK: - Save Button
                PremiumCTA(
                    text = seldaroString("ui", "save_changes"),
                    onClick = {
                        authViewModel.updateProfile(
                            userId = authUser.id,
                            name = name.trim().ifEmpty { null },
                            email = email.trim().ifEmpty { null },
                            mobile = phone.trim().ifEmpty { null },
                            address = address.trim().ifEmpty { null },
                            onSuccess = {
                                AlertHandler.shared().showAlert(
                                    title = successTitle,
                                    message = profileUpdatedMessage,
                                )
                                AppNavigator.shared().navigateBackSafe()
                            },
                            onError = { msg ->
                                AlertHandler.shared().showAlert(
                                    title = errorTitle,
                                    message = msg,
                                )
                            },
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    leadingIcon = Icons.Default.Save,
                    enabled = name.trim().isNotEmpty() && email.trim().isNotEmpty(),
                    haptic = SeldaroHapticEvent.Success,
                )

                // Adds extra space below the save button, on top of the Column's vertical padding,
                // so the button is not flush with the bottom when scrolled to the end.
                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.lg))
            }
        }
    }
}
