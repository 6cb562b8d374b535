/*
 * Builds a scrolling form for entering a new delivery address and hands each edit to an
 * AddressViewModel. Every text field keeps its own rememberSaveable string, and its change handler
 * writes that string locally and then forwards it to the matching view-model setter, so the view
 * model holds the same values the user sees. The location picker passes coordinates straight to
 * the view model. Pressing save calls vm.create, which reports an error flag, and the screen
 * leaves only when that flag is false. The save button stays disabled until five required text
 * fields are non-empty.
 */
package com.seldaro.ui.screens.address.create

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
import androidx.compose.material.icons.filled.Apartment
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.LocationCity
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.seldaro.commerce.feature.address.viewModel.AddressViewModel
import com.seldaro.core.country.CountryCode
import com.seldaro.core.feature.address.model.LocationCoordinate
import com.seldaro.ui.component.address.AddressLocationInput
import com.seldaro.ui.component.country.DialCodeHelper
import com.seldaro.ui.component.feedback.SeldaroLoader
import com.seldaro.ui.component.input.MobileTextField
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.premium.PremiumCTA
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent

/**
 * Wraps the screen's composable entry point; the class declares no fields, so all screen state
 * lives in the composition inside Content.
 */
class CreateAddressScreen {
/**
 * Order of work: get the view model, set up per-field saved state, then lay out a Scaffold whose
 * body stacks the loader under the scrolling form.
 */
@Composable fun Content() {
    // rememberViewModel builds the AddressViewModel through the given factory lambda, and every
    // handler below closes over this vm instance.
    val vm = rememberViewModel { AddressViewModel() }
    val newAddr by vm.newAddress.collectAsState()
    // The adaptive padding is applied once to the whole form column, so every section shares the
    // same side inset.
    val horizontalPadding = adaptiveHorizontalPadding()
    val scrollState = rememberScrollState()

    // Building
    var houseNumber by rememberSaveable { mutableStateOf("") }
    // rememberSaveable keeps these strings through recomposition and saved-instance-state
    // restoration, unlike plain remember. They all start empty, which is why the save button is
    // disabled when the screen first opens.
    var flatNumber by rememberSaveable { mutableStateOf("") }
    var floor by rememberSaveable { mutableStateOf("") }

    // Area
    var area by rememberSaveable { mutableStateOf("") }
    // Landmark is labelled optional and is left out of the save-enable check, so it may stay
    // empty.
    var landmark by rememberSaveable { mutableStateOf("") }

    // City / State
    var pinCode by rememberSaveable { mutableStateOf("") }
    // No format or length check is made on the pincode here; any non-empty text, even "1",
    // satisfies the save check.
    var city by rememberSaveable { mutableStateOf("") }
    var state by rememberSaveable { mutableStateOf("") }

    // Contact
    var mobile by rememberSaveable { mutableStateOf("") }
    // The dial code starts from DialCodeHelper's selected country. This starting value is not
    // passed to the view model here; only a later selection through handleOnDialcodeChange calls
    // setDialCodeForNewAddress, and that call passes countryPhoneCode rather than the whole
    // CountryCode.
    var dialCode by rememberSaveable { mutableStateOf(DialCodeHelper().getSelectedCountryCode()) }
    // The error flag is held as a MutableState object and handed as-is to MobileTextField, so that
    // component can both read and set it. It uses plain remember, not rememberSaveable, so it
    // resets to false when the composition is rebuilt.
    var mobileError = remember { mutableStateOf(false) }

    // The Scaffold's contentPadding is applied to the Box, so the form starts below the top bar
    // instead of under it.
    Scaffold(
        topBar = {
            createAddressTopBar()
        },
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            // The loader gets the same vm as the form. It is the Box's first child, so the form
            // Column is drawn on top of it in the Box's stacking order.
            SeldaroLoader(vm)

            // verticalScroll comes before both padding modifiers, so the padding sits inside the
            // scrolled content and moves with it rather than staying fixed at the screen edges.
            // Sections are spaced spacing.xxl apart.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = horizontalPadding)
                    .padding(vertical = SeldaroDesignSystem.spacing.lg),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xxl),
            ) {
                // ── DELIVERY LOCATION ─────────────────────
                val onLocationPicked = remember(vm) {
                    { coord: LocationCoordinate -> vm.setPickedLocation(coord) }
                }

                // The picker receives the view model as well as the callback. onLocationPicked is
                // remembered on vm alone, so the same lambda instance is passed on every
                // recomposition, and each picked LocationCoordinate goes to setPickedLocation.
                AddressLocationInput(
                    viewModel = vm,
                    onLocationPicked = onLocationPicked,
                )

                // ── BUILDING DETAILS ──────────────────────
                Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)) {
                    // Section titles are literal strings, while the save button's label is looked
                    // up through AppLocalization.
                    Text(
                        text = "Building Details",
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                    )

                    // The container colour is the same focused and unfocused, so a field's
                    // background does not change when focus moves. Each section rebuilds this same
                    // colour set for its own fields.
                    val fieldColors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    )

                    // Every field handler follows this pattern. The lambda is remembered with the
                    // field's current value as a key, so a new one is built after each edit. It
                    // sets local state first, so the field shows the new text on the next
                    // recomposition, then mirrors the text into the view model.
                    val handleHouseNumberChange = remember(vm, houseNumber) {
                        { it: String ->
                            houseNumber = it
                            vm.setHouseNumberForNewAddress(it)
                        }
                    }

                    // Save is enabled only when houseNumber, area, pinCode, city and state all
                    // have length > 0. For example, with all five filled, clearing area to ""
                    // makes area.length 0 and disables the button again. A single space has length
                    // 1 and counts as filled, because nothing trims the text.
                    OutlinedTextField(
                        value = houseNumber,
                        onValueChange = handleHouseNumberChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Address Line 1 (House / Flat No.)") },
                        leadingIcon = { Icon(Icons.Default.Home, contentDescription = null) },
                        singleLine = true,
                        colors = fieldColors,
                    )

                    // Each field uses weight(1f), so flat and floor split the row width equally
                    // after the md gap. Top alignment keeps them level even when one grows taller.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Flat number is sent with the address but is not part of the save-enable
                        // check.
                        val handleFlatNumberChange = remember(vm, flatNumber) {
                            { it: String ->
                                flatNumber = it
                                // The flat text reaches the view model on every edit, even though
                                // save does not wait for it.
                                vm.setFlatNumberForNewAddress(it)
                            }
                        }

                        OutlinedTextField(
                            value = flatNumber,
                            onValueChange = handleFlatNumberChange,
                            modifier = Modifier.weight(1f),
                            label = { Text("Address Line 2 (Flat)") },
                            leadingIcon = { Icon(Icons.Default.Apartment, contentDescription = null) },
                            singleLine = true,
                            colors = fieldColors,
                        )

                        // Floor is handled like flat number: sent, but not required.
                        val handleFloorChange = remember(vm, floor) {
                            { it: String ->
                                floor = it
                                // An empty floor is still forwarded, so clearing the field also
                                // clears the view model's copy.
                                vm.setFloorForNewAddress(it)
                            }
                        }

                        OutlinedTextField(
                            value = floor,
                            onValueChange = handleFloorChange,
                            modifier = Modifier.weight(1f),
                            label = { Text("Floor") },
                            leadingIcon = { Icon(Icons.Default.Layers, contentDescription = null) },
                            singleLine = true,
                            colors = fieldColors,
                        )
                    }
                }

                // ── AREA DETAILS ──────────────────────────
                Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)) {
                    Text(
                        text = "Area Details",
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                    )

                    val fieldColors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    )

                    val handleAreaChange = remember(vm, area) {
                        { it: String ->
                            area = it
                            // Area is one of the five required fields, so clearing it disables
                            // save straight away.
                            vm.setAreaForNewAddress(it)
                        }
                    }

                    OutlinedTextField(
                        value = area,
                        onValueChange = handleAreaChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Area / Colony") },
                        leadingIcon = { Icon(Icons.Default.Map, contentDescription = null) },
                        singleLine = true,
                        colors = fieldColors,
                    )

                    val handleLandmarkChange = remember(vm, landmark) {
                        { it: String ->
                            landmark = it
                            // Landmark edits are forwarded the same way as required fields, so the
                            // view model holds whatever the user last typed, including "".
                            vm.setLandmarkForNewAddress(it)
                        }
                    }

                    OutlinedTextField(
                        value = landmark,
                        onValueChange = handleLandmarkChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Landmark (optional)") },
                        leadingIcon = { Icon(Icons.Default.Flag, contentDescription = null) },
                        singleLine = true,
                        colors = fieldColors,
                    )
                }

                // ── CITY & STATE ──────────────────────────
                Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)) {
                    Text(
                        text = "City & State",
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                    )

                    val fieldColors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    )

                    val handlePinCodeChange = remember(vm, pinCode) {
                        { it: String ->
                            pinCode = it
                            // The pincode is forwarded as raw text, with no stripping of spaces or
                            // non-digits.
                            vm.setPinCodeForNewAddress(it)
                        }
                    }

                    OutlinedTextField(
                        value = pinCode,
                        onValueChange = handlePinCodeChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("PINCODE") },
                        leadingIcon = { Icon(Icons.Default.LocationOn, contentDescription = null) },
                        singleLine = true,
                        colors = fieldColors,
                    )

                    val handleCityChange = remember(vm, city) {
                        { it: String ->
                            city = it
                            // City is required for save; its text goes to the view model
                            // unchanged.
                            vm.setCityForNewAddress(it)
                        }
                    }

                    OutlinedTextField(
                        value = city,
                        onValueChange = handleCityChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("City / Town") },
                        leadingIcon = { Icon(Icons.Default.LocationCity, contentDescription = null) },
                        singleLine = true,
                        colors = fieldColors,
                    )

                    val handleStateChange = remember(vm, state) {
                        { it: String ->
                            state = it
                            // State is the last of the five required fields checked by the save
                            // button.
                            vm.setStateForNewAddress(it)
                        }
                    }

                    OutlinedTextField(
                        value = state,
                        onValueChange = handleStateChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("State") },
                        leadingIcon = { Icon(Icons.Default.Public, contentDescription = null) },
                        singleLine = true,
                        colors = fieldColors,
                    )
                }

                // ── CONTACT ───────────────────────────────
                Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)) {
                    Text(
                        text = "Contact",
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                    )

                    // With no visual transformation, the mobile number is displayed exactly as
                    // typed, without grouping or masking.
                    val visual = VisualTransformation.None

                    val handleOnValueChange = remember(vm, mobile) {
                        { it: TextFieldValue ->
                            mobile = it.text
                            // MobileTextField reports a TextFieldValue, but only its text is kept,
                            // so cursor and selection are not stored here. The mobile number is
                            // not part of the save check, so save can be pressed with it empty.
                            vm.setMobileForNewAddress(it.text)
                        }
                    }

                    val handleOnDialcodeChange = remember(vm, dialCode) {
                        { it: CountryCode ->
                            dialCode = it
                            // The selected country is saved locally as a whole CountryCode, but
                            // the view model receives only its countryPhoneCode.
                            vm.setDialCodeForNewAddress(it.countryPhoneCode)
                        }
                    }

                    // The field gets the mobile string and the shared error state; edits come back
                    // through handleOnValueChange and country changes through
                    // handleOnDialcodeChange.
                    MobileTextField(
                        mobile = mobile,
                        placeholder = "9000000000",
                        trailingIcon = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/remote_icons%2Fphone.png?alt=media&token=YOUR_TOKEN",
                        label = "Mobile Number",
                        visualTransformation = visual,
                        errorState = mobileError,
                        onChanged = handleOnValueChange,
                        onDialCodeChange = handleOnDialcodeChange,
                    )
                }

                // ── SAVE BUTTON ───────────────────────────
                PremiumCTA(
                    text = AppLocalization().localization().address.saveButton,
                    onClick = remember(vm) {
                        {
                            // create reports a Boolean error flag to this callback. When it is
                            // true nothing happens here, so the user stays on the form with every
                            // entry intact. onClick is remembered on vm only and reads no local
                            // state, so it relies on the view model having been fed every edit
                            // through the handlers above.
                            vm.create { error ->
                                if (!error) {
                                    // Navigation back happens only after a create that reported no
                                    // error.
                                    AppNavigator.shared().navigateBackSafe()
                                }
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    leadingIcon = Icons.Default.Save,
                    enabled = houseNumber.length > 0 &&
                        area.length > 0 &&
                        pinCode.length > 0 &&
                        city.length > 0 &&
                        state.length > 0,
                    haptic = SeldaroHapticEvent.Success,
                )

                // This adds spacing.lg after the button inside the scrolled column, on top of the
                // column's own vertical padding, so the button does not sit flush against the
                // bottom when scrolled to the end.
                Spacer(modifier = Modifier.height(SeldaroDesignSystem.spacing.lg))
            }
        }
    }
}
}
