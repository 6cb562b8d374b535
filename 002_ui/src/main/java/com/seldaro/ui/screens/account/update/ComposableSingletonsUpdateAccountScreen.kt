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

/**
 * Each member is a var, so assigning a new lambda changes what every later composition that reads
 * it draws.
 */
internal object ComposableSingletonsUpdateAccountScreen {

  internal var `lambda-2`: @Composable () -> Unit =
    @Composable { Text(text = seldaroString("ui", "update_profile"), fontWeight = FontWeight.Bold) }

  internal var `lambda-3`: @Composable () -> Unit = @Composable { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }

  internal var `lambda-4`: @Composable () -> Unit =
    @Composable {
      // The navigator is looked up through AppNavigator.shared() on every click, not captured when
      // the button is built.
      IconButton(onClick = { AppNavigator.shared().navigateBackSafe() }) {
        `lambda-3`()
      }
    }

  internal var `lambda-5`: @Composable () -> Unit =
    @Composable {
      // The title and navigation icon read `lambda-2` and `lambda-4` when the bar composes, not
      // when this lambda is created, so swapping either one shows up here.
      TopAppBar(title = {
        `lambda-2`()
      }, navigationIcon = {
        `lambda-4`()
      }, colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface))
    }

  /**
   * Labels and icons come in pairs, one pair per field: full name, email, phone number, address.
   */
  internal var `lambda-6`: @Composable () -> Unit = @Composable { Text(text = seldaroString("ui", "full_name")) }

  internal var `lambda-7`: @Composable () -> Unit =
    @Composable {
      Icon(Icons.Default.Person, contentDescription = "")
    }

  internal var `lambda-8`: @Composable () -> Unit = @Composable { Text(text = seldaroString("ui", "email")) }

  internal var `lambda-9`: @Composable () -> Unit =
    @Composable {
      Icon(Icons.Default.Email, contentDescription = "")
    }

  internal var `lambda-10`: @Composable () -> Unit = @Composable { Text(text = seldaroString("ui", "phone_number")) }

  internal var `lambda-11`: @Composable () -> Unit =
    @Composable {
      Icon(Icons.Default.Phone, contentDescription = "")
    }

  internal var `lambda-12`: @Composable () -> Unit = @Composable { Text(text = seldaroString("ui", "address")) }

  internal var `lambda-13`: @Composable () -> Unit =
    @Composable {
      Icon(Icons.Default.LocationOn, contentDescription = "")
    }
}
