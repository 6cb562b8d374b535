/*
 * Builds the fixed composable pieces of the address-creation screen as top-level lambdas, so each
 * is created once and can be passed into slot parameters without being rebuilt. The top bar
 * combines a bold title, read from the address section of the localization, with a back button
 * that asks the shared navigator to go back. The other values are label and icon pairs for the
 * address fields: house number, flat or unit, floor, area, landmark, pincode, city and state. None
 * of these lambdas hold state, and each text lookup happens only when its lambda composes.
 */
package com.seldaro.ui.screens.address.create

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocationCity
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.MeetingRoom
import androidx.compose.material.icons.filled.Pin
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Stairs
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.navigation.navigator.AppNavigator

/**
 * The text is fetched through a new AppLocalization call each time this lambda composes, not once
 * when the value is created.
 */
internal val createAddressTitle: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.createNewAddress, fontWeight = FontWeight.Bold) }
internal val backIcon: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
/**
 * The navigation call runs only when the button is tapped and goes through the navigator's shared
 * instance; backIcon fills the button's content slot.
 */
internal val backButton: @Composable () -> Unit = { IconButton(onClick = { AppNavigator.shared().navigateBackSafe() }, content = backIcon) }
/**
 * `createAddressTitle` and `backButton` are read only when the bar composes, after all these values exist.
 * Because of that, their order in this file does not matter. The container color comes from the
 * theme in effect wherever the bar is placed.
 */
internal val createAddressTopBar: @Composable () -> Unit = { TopAppBar(title = createAddressTitle, navigationIcon = backButton, colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)) }
internal val houseNumberLabel: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.houseNumber) }
/**
 * Each field icon passes an empty content description rather than a spoken label.
 */
internal val houseNumberIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Home, contentDescription = "") }
/**
 * Unlike most labels here, this one and the floor label show fixed text that does not go through
 * the localization.
 */
internal val flatUnitLabel: @Composable () -> Unit = { Text(text = "Flat/Unit") }
internal val flatUnitIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.MeetingRoom, contentDescription = "") }
internal val floorLabel: @Composable () -> Unit = { Text(text = "Floor") }
internal val floorIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Stairs, contentDescription = "") }
internal val areaLabel: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.blockAreaVillageLocality) }
internal val areaIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.LocationCity, contentDescription = "") }
internal val landmarkLabel: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.landmark) }
internal val landmarkIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Place, contentDescription = "") }
internal val pincodeLabel: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.pincodeZipcode) }
internal val pincodeIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Pin, contentDescription = "") }
internal val cityLabel: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.city) }
/**
 * This reuses the icon from `areaIcon`.
 */
internal val cityIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.LocationCity, contentDescription = "") }
internal val stateLabel: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.state) }
/**
 * The state field uses a map icon, which differs from the icon shared by the city and area fields.
 */
internal val stateIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Map, contentDescription = "") }
