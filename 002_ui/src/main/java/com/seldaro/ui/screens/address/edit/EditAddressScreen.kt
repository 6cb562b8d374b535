/*
 * Renders an edit form for one saved address and keeps an AddressViewModel's edit state in step
 * with it. The address comes from the view model's current edit model, or else from its list of
 * all addresses by the id in the latest navigation arguments. Form fields are seeded from that
 * address and re-seeded when the matching address property changes. Every edit writes to local
 * Compose state, which drives the visible text and the submit button, and also to a view model
 * setter. Submitting calls update and pops back; deleting goes through a confirmation dialog and
 * pops back only when the delete callback reports success.
 */
package com.seldaro.ui.screens.address.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import com.seldaro.commerce.feature.address.viewModel.AddressViewModel
import com.seldaro.core.navigation.NavArgs
import com.seldaro.ui.component.address.AddressLocationInput
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.component.country.DialCodeHelper
import com.seldaro.ui.component.feedback.SeldaroLoader
import com.seldaro.ui.component.input.MobileTextField
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.premium.PremiumCTA
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

/**
 * Holds no state of its own; all screen state lives in the composition of Content and in the view
 * model it obtains.
 */
class EditAddressScreen {

    @Composable
    fun Content() {
        // The lambda is the factory handed to rememberViewModel; every flow read and setter call
        // below goes through this one instance.
        val viewModel: AddressViewModel = rememberViewModel { AddressViewModel() }

        // Collecting the navigator's latest arguments as state makes the screen recompose when new
        // arguments are published; the value is cast to NavArgs and only addressId is used.
        val navigationParam = AppNavigator.shared().latestArgs.collectAsState().value as NavArgs
        val addressId = navigationParam.addressId

        // Both flows are observed because address resolution below depends on each: editAddress is
        // the model being edited, allAddress is the fallback list searched by id.
        val editAddressState by viewModel.editAddress.collectAsState()
        val allAddressState by viewModel.allAddress.collectAsState()

        val horizontalPadding = adaptiveHorizontalPadding()
        // Remembered so the scroll position is kept across recompositions.
        val scrollState = rememberScrollState()

        // Resolve the address: prefer editAddress if it has an id, else find from allAddress
        val address = remember(addressId, editAddressState, allAddressState) {
            // Recomputed whenever addressId or either flow value changes. An edit model with a
            // non-empty id always wins; otherwise the first list entry whose id equals addressId
            // is used; with neither, the value is null. Example: editAddress has id "" and
            // allAddress holds an entry with id "a1" while addressId is "a1", so that entry is
            // chosen.
            mutableStateOf(
                editAddressState.takeIf { it.id.isNotEmpty() }
                    ?: allAddressState.firstOrNull { it.id == addressId }
            )
        }

        // Form state — synced from address
        var houseNumber by remember(address.value?.house) { mutableStateOf(address.value?.house ?: "") }
        // Like houseNumber above, each field's state is keyed on the matching address property.
        // When that property changes, for example from null to a loaded value, the remembered
        // state is rebuilt from it and any local text is replaced; while the key is unchanged,
        // typing only alters the local state. A null address or null property gives an empty
        // string.
        var flatNumber by remember(address.value?.flatNumber) { mutableStateOf(address.value?.flatNumber ?: "") }
        var floor by remember(address.value?.floor) { mutableStateOf(address.value?.floor ?: "") }
        var area by remember(address.value?.area) { mutableStateOf(address.value?.area ?: "") }
        var landmark by remember(address.value?.landMark) { mutableStateOf(address.value?.landMark ?: "") }
        // The zip code is converted with toString so the text field receives a String; a null
        // address or zip code gives empty text.
        var zipCode by remember(address.value?.zipCode) { mutableStateOf(address.value?.zipCode?.toString() ?: "") }
        var city by remember(address.value?.city) { mutableStateOf(address.value?.city ?: "") }
        var state by remember(address.value?.state) { mutableStateOf(address.value?.state ?: "") }
        var mobile by remember(address.value?.mobile) { mutableStateOf(address.value?.mobile ?: "") }
        // Not keyed on the address and not seeded from it: the initial value comes from
        // DialCodeHelper, and rememberSaveable keeps it across configuration changes.
        var dialCode by rememberSaveable { mutableStateOf(DialCodeHelper().getSelectedCountryCode()) }
        // Kept as a MutableState object rather than a delegated var because MobileTextField
        // receives the holder itself as errorState.
        val mobileErrorState = remember { mutableStateOf(false) }
        // The address stores the flag as a number; only a value of exactly 1 turns the switch on,
        // and any other value or a null address leaves it off.
        var isPrimary by remember(address.value?.isPrimary) { mutableStateOf(address.value?.isPrimary == 1) }
        // Controls the delete confirmation dialog drawn at the end of the scaffold content; only
        // the top bar's delete icon sets it to true.
        var showDeleteDialog by remember { mutableStateOf(false) }

        // Sync the resolved address into the viewModel's edit state
        LaunchedEffect(address.value?.id) {
            // Runs on first composition and again whenever the resolved id changes, including a
            // change to or from null, so the view model's edit model tracks whichever address this
            // screen shows. A null address is passed through as null.
            viewModel.setEditAddressModel(address.value)
            // Called after the edit model has been set, with the same address holder and view
            // model.
            syncPickedLocation(address, viewModel)
        }

        // The top bar carries back and delete actions; the content lambda receives the scaffold's
        // inner padding, which the Box applies so the form is not drawn under the bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("Edit Address", fontWeight = FontWeight.Bold) },
                    navigationIcon = {
                        IconButton(onClick = { AppNavigator.shared().navigateBackSafe() }) {
                            // Leaves without saving; unsaved edits stay only in the view model's
                            // edit state.
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    },
                    actions = {
                        IconButton(onClick = { showDeleteDialog = true }) {
                            // Only opens the confirmation dialog; no delete happens until the
                            // dialog's Delete button is pressed.
                            Icon(Icons.Default.Delete, contentDescription = null)
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.surface
                    )
                )
            }
        ) { padding ->
            Box(Modifier.fillMaxSize().padding(padding)) {
                // Box stacks its children in declaration order, so the form Column that follows is
                // drawn over the loader.
                SeldaroLoader(viewModel = viewModel)
                // Padding is applied after verticalScroll, so it pads the scrolled content rather
                // than the viewport, and the spacing between sections scrolls with the form.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .padding(horizontal = horizontalPadding)
                        .padding(vertical = SeldaroDesignSystem.spacing.lg),
                    verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xxl)
                ) {

            // MARK: - Location Picker
            AddressLocationInput(
                viewModel = viewModel,
                onLocationPicked = { viewModel.setPickedLocation(it) }
            )

            // MARK: - Building Details
            Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)) {
                Text(
                    "Building Details",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold
                )

                // Each field writes the new text to local state first, which drives what is shown
                // and the submit button's enabled check, then pushes it to the view model so
                // update sees the edited value.
                OutlinedTextField(
                    value = houseNumber,
                    onValueChange = { houseNumber = it; viewModel.setHouseNumberEditAddress(it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("House / Building No.") },
                    leadingIcon = { Icon(Icons.Default.Home, contentDescription = null) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                    )
                )

                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
                    verticalAlignment = Alignment.Top
                ) {
                    // Flat number and floor share one row; weight(1f) on both splits the width
                    // evenly.
                    OutlinedTextField(
                        value = flatNumber,
                        onValueChange = { flatNumber = it; viewModel.setFlatNumberForEditAddress(it) },
                        modifier = Modifier.weight(1f),
                        label = { Text("Flat No.") },
                        leadingIcon = { Icon(Icons.Default.Home, contentDescription = null) },
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                        )
                    )
                    // Floor is free text and is sent to the view model exactly as typed.
                    OutlinedTextField(
                        value = floor,
                        onValueChange = { floor = it; viewModel.setFloorForEditAddress(it) },
                        modifier = Modifier.weight(1f),
                        label = { Text("Floor") },
                        leadingIcon = { Icon(Icons.Default.Home, contentDescription = null) },
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                        )
                    )
                }
            }

            // MARK: - Area Details
            Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)) {
                Text(
                    "Area Details",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold
                )

                OutlinedTextField(
                    value = area,
                    onValueChange = { area = it; viewModel.setAreaForEditAddress(it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Area / Locality") },
                    leadingIcon = { Icon(Icons.Default.Place, contentDescription = null) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                    )
                )

                OutlinedTextField(
                    value = landmark,
                    onValueChange = { landmark = it; viewModel.setLandmarkForEditAddress(it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Landmark") },
                    leadingIcon = { Icon(Icons.Default.Place, contentDescription = null) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                    )
                )
            }

            // MARK: - City & State
            Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)) {
                Text(
                    "City & State",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold
                )

                // The text goes to the view model's pin-code setter as typed; nothing here filters
                // non-digit input, and an empty value disables the submit button.
                OutlinedTextField(
                    value = zipCode,
                    onValueChange = { zipCode = it; viewModel.setPinCodeForEditAddress(it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Zip Code") },
                    leadingIcon = { Icon(Icons.Default.LocationOn, contentDescription = null) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                    )
                )

                OutlinedTextField(
                    value = city,
                    onValueChange = { city = it; viewModel.setCityForEditAddress(it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("City") },
                    leadingIcon = { Icon(Icons.Default.LocationOn, contentDescription = null) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                    )
                )

                OutlinedTextField(
                    value = state,
                    onValueChange = { state = it; viewModel.setStateForEditAddress(it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("State") },
                    leadingIcon = { Icon(Icons.Default.LocationOn, contentDescription = null) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                    )
                )
            }

            // MARK: - Contact & Options
            Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)) {
                Text(
                    "Contact & Options",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold
                )

                // The mobile number is optional for submission. onChanged receives an object whose
                // text is both stored locally and sent to the view model; a dial code change keeps
                // the whole selection locally and sends only its countryPhoneCode to the view
                // model.
                MobileTextField(
                    mobile = mobile,
                    placeholder = "9000000000",
                    trailingIcon = "https://firebasestorage.googleapis.com/v0/b/your-project.appspot.com/o/remote_icons%2Fphone.png?alt=media&token=YOUR_TOKEN",
                    label = "Mobile Number",
                    visualTransformation = VisualTransformation.None,
                    errorState = mobileErrorState,
                    onChanged = { mobile = it.text; viewModel.setMobileForEditAddress(it.text) },
                    onDialCodeChange = { dialCode = it; viewModel.setDialCodeForEditAddress(it.countryPhoneCode) }
                )

                // Tapping anywhere on the card flips the flag and sends the new value to the view
                // model, so the card and the switch inside it stay in agreement.
                SeldaroElevatedCard(
                    onClick = {
                        isPrimary = !isPrimary
                        viewModel.setStatePrimaryEditAddress(isPrimary)
                    },
                    colors = CardDefaults.elevatedCardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                    )
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(SeldaroDesignSystem.spacing.lg),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            Text(
                                "Set as Primary Address",
                                style = MaterialTheme.typography.titleMedium,
                                color = MaterialTheme.colorScheme.onSurface,
                                fontWeight = FontWeight.SemiBold
                            )
                            Text(
                                "This will be your default delivery address",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                        // The switch reports the checked value directly, so it is assigned rather
                        // than toggled, and it goes through the same view model setter as the card
                        // tap.
                        Switch(
                            checked = isPrimary,
                            onCheckedChange = {
                                isPrimary = it
                                viewModel.setStatePrimaryEditAddress(it)
                            }
                        )
                    }
                }
            }

            // Enabled only when house number, area, zip code, city and state are all non-empty;
            // flat number, floor, landmark and mobile may be blank. Example: filling everything
            // except city keeps the button disabled. On tap, update is called and the screen
            // navigates back right away, without waiting for a result.
            PremiumCTA(
                text = "Update Address",
                onClick = {
                    viewModel.update()
                    AppNavigator.shared().navigateBackSafe()
                },
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = Icons.Default.Check,
                enabled = houseNumber.isNotEmpty() && area.isNotEmpty() && zipCode.isNotEmpty() && city.isNotEmpty() && state.isNotEmpty(),
                haptic = SeldaroHapticEvent.Success
            )

                    // Leaves room below the submit button at the end of the scrolled content.
                    Spacer(Modifier.height(SeldaroDesignSystem.spacing.lg))
                }
            }

            // MARK: - Delete Confirmation Dialog
            if (showDeleteDialog) {
                // The dialog closes when Delete, Cancel or a dismiss request occurs. Delete first
                // hides the dialog, then decides by the resolved address id what to do next.
                AlertDialog(
                    onDismissRequest = { showDeleteDialog = false },
                    confirmButton = {
                        FilledTonalButton(
                            onClick = {
                                showDeleteDialog = false
                                val addrId = address.value?.id ?: ""
                                if (addrId.isNotEmpty()) {
                                    // Navigates back only when the callback reports success; on
                                    // failure the dialog is already closed and the user stays on
                                    // the form.
                                    viewModel.delete(addrId) { success ->
                                        if (success) AppNavigator.shared().navigateBackSafe()
                                    }
                                } else {
                                    // With no resolved id there is nothing to delete, so the
                                    // screen simply navigates back without calling the view model.
                                    AppNavigator.shared().navigateBackSafe()
                                }
                            },
                            colors = ButtonDefaults.filledTonalButtonColors(
                                containerColor = MaterialTheme.colorScheme.errorContainer,
                                contentColor = MaterialTheme.colorScheme.onErrorContainer
                            )
                        ) { Text("Delete") }
                    },
                    dismissButton = {
                        TextButton(onClick = { showDeleteDialog = false }) { Text("Cancel") }
                    },
                    icon = { Icon(Icons.Default.Delete, contentDescription = null) },
                    title = { Text("Delete Address") },
                    text = { Text("Are you sure you want to delete this address?") }
                )
            }
        }
    }
}
