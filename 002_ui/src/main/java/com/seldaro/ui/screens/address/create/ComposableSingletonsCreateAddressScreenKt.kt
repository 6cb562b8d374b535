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
 * These are top-level values, so one lambda instance is shared by every composition. The
 * localization lookup sits inside the body, so it runs again each time the title composes rather
 * than once when the file loads.
 */
internal val `lambda-1`: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.createNewAddress, fontWeight = FontWeight.Bold) }
internal val `lambda-2`: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
/**
 * The navigator is fetched when the button is clicked, not when it is composed.
 */
internal val `lambda-3`: @Composable () -> Unit = { IconButton(onClick = { AppNavigator.shared().navigateBackSafe() }, content = `lambda-2`) }
/**
 * `lambda-1` and `lambda-3` are read only when the bar composes, after all these values exist.
 * Because of that, their order in this file does not matter. The container color comes from the
 * theme in effect wherever the bar is placed.
 */
internal val `lambda-4`: @Composable () -> Unit = { TopAppBar(title = `lambda-1`, navigationIcon = `lambda-3`, colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)) }
internal val `lambda-5`: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.houseNumber) }
internal val `lambda-6`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Home, contentDescription = "") }
internal val `lambda-7`: @Composable () -> Unit = { Text(text = "Flat/Unit") }
internal val `lambda-8`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.MeetingRoom, contentDescription = "") }
internal val `lambda-9`: @Composable () -> Unit = { Text(text = "Floor") }
internal val `lambda-10`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Stairs, contentDescription = "") }
internal val `lambda-11`: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.blockAreaVillageLocality) }
internal val `lambda-12`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.LocationCity, contentDescription = "") }
internal val `lambda-13`: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.landmark) }
internal val `lambda-14`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Place, contentDescription = "") }
internal val `lambda-15`: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.pincodeZipcode) }
internal val `lambda-16`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Pin, contentDescription = "") }
internal val `lambda-17`: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.city) }
/**
 * This reuses the icon from `lambda-12`.
 */
internal val `lambda-18`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.LocationCity, contentDescription = "") }
internal val `lambda-19`: @Composable () -> Unit = { Text(text = AppLocalization().localization().address.state) }
internal val `lambda-20`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Map, contentDescription = "") }
