/*
 * Holds reusable composable lambdas for the update-account screen: a bold localized title, a back
 * button that asks the shared navigator to go back, a top app bar built from those two, and label
 * and icon pieces for the name, email, phone and address fields. Each piece is a mutable `var`, so
 * assigning a new lambda changes what any later composition draws. The labels and title fetch
 * their text through `seldaroString` with the "ui" group each time they compose.
 */
package com.seldaro.ui.screens.account.update

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.ui.locale.seldaroString
import com.seldaro.ui.navigation.navigator.AppNavigator

internal object ComposableSingletonsUpdateAccountScreen {

  internal var updateProfileTitle: @Composable () -> Unit =
    @Composable { Text(text = seldaroString("ui", "update_profile"), fontWeight = FontWeight.Bold) }

  /**
   * The back icon is the only icon here with a non-empty content description.
   */
  internal var backIcon: @Composable () -> Unit = @Composable { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }

  internal var backButton: @Composable () -> Unit =
    @Composable {
      // `AppNavigator.shared()` is looked up inside the click handler, so the navigator is fetched
      // on each tap rather than when the button composes.
      IconButton(onClick = { AppNavigator.shared().navigateBackSafe() }) {
        // `backIcon` is read when the button composes, so replacing it also changes the icon
        // inside this button and the top bar.
        backIcon()
      }
    }

  internal var topAppBar: @Composable () -> Unit =
    @Composable {
      // The title and navigation icon read `updateProfileTitle` and `backButton` when the bar composes, not
      // when this lambda is created, so swapping either one shows up here.
      TopAppBar(title = {
        updateProfileTitle()
      }, navigationIcon = {
        backButton()
      }, colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface))
    }

  internal var fullNameLabel: @Composable () -> Unit = @Composable { Text(text = seldaroString("ui", "full_name")) }

  internal var personIcon: @Composable () -> Unit =
    @Composable {
      Icon(Icons.Default.Person, contentDescription = "")
    }

  internal var emailLabel: @Composable () -> Unit = @Composable { Text(text = seldaroString("ui", "email")) }

  internal var emailIcon: @Composable () -> Unit =
    @Composable {
      Icon(Icons.Default.Email, contentDescription = "")
    }

  internal var phoneNumberLabel: @Composable () -> Unit = @Composable { Text(text = seldaroString("ui", "phone_number")) }

  internal var phoneIcon: @Composable () -> Unit =
    @Composable {
      Icon(Icons.Default.Phone, contentDescription = "")
    }

  internal var addressLabel: @Composable () -> Unit = @Composable { Text(text = seldaroString("ui", "address")) }

  internal var locationIcon: @Composable () -> Unit =
    @Composable {
      Icon(Icons.Default.LocationOn, contentDescription = "")
    }
}
