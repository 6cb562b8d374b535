/*
 * Holds one content lambda per account, address, login and language destination, each typed to
 * match navigation-compose's destination content shape. Every lambda ignores its
 * AnimatedContentScope receiver and NavBackStackEntry, builds a new screen object with no
 * arguments and calls its Content() composable. As vals on an object, the lambdas are created once
 * and shared.
 */
package com.seldaro.ui.navigation.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.seldaro.ui.screens.account.AccountScreen
import com.seldaro.ui.screens.account.delete.DeleteAccountScreen
import com.seldaro.ui.screens.account.update.UpdateAccountScreen
import com.seldaro.ui.screens.address.create.CreateAddressScreen
import com.seldaro.ui.screens.address.edit.EditAddressScreen
import com.seldaro.ui.screens.address.list.AddressListScreen
import com.seldaro.ui.screens.address.select.SelectAddressScreen
import com.seldaro.ui.screens.auth.LoginScreen
import com.seldaro.ui.screens.language.SelectLanguageScreen

// Screen content lambdas used by the account navigation graph destinations.
internal object ComposableSingletonsAccountNavGraphKt {
  /**
   * The navigation host supplies the receiver and the entry, but neither is read here, so no route
   * value reaches AccountScreen.
   */
  internal val accountContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
      = {
    AccountScreen().Content()
  }

  internal val loginContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
      = {
    LoginScreen().Content()
  }

  internal val addressListContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
      = {
    AddressListScreen().Content()
  }

  internal val deleteAccountContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
      = {
    DeleteAccountScreen().Content()
  }

  /**
   * Even editing gets no route value from the back stack entry, because EditAddressScreen is
   * constructed empty like the rest.
   */
  internal val editAddressContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
      = {
    EditAddressScreen().Content()
  }

  internal val createAddressContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
      = {
    CreateAddressScreen().Content()
  }

  internal val updateAccountContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
      = {
    UpdateAccountScreen().Content()
  }

  internal val selectLanguageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
      = {
    SelectLanguageScreen().Content()
  }

  /**
   * Each run of this lambda builds a fresh SelectAddressScreen, so this object keeps no screen
   * state between visits.
   */
  internal val selectAddressContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
      = {
    SelectAddressScreen().Content()
  }
}
