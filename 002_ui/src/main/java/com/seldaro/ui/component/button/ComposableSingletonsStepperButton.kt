/*
 * Holds two prebuilt composable lambdas that draw a stepper's minus and plus icons, both tinted
 * with the theme's primary color.
 */
package com.seldaro.ui.component.button

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object ComposableSingletonsStepperButton {
  /**
   * Created once with the object and reused on every call; the string is the icon's accessibility
   * content description.
   */
  internal val decreaseIcon: @Composable () -> Unit = @Composable {
    Icon(
      Icons.Rounded.Remove,
      "decrease quantity",
      tint = MaterialTheme.colorScheme.primary,
    )
  }

  internal val increaseIcon: @Composable () -> Unit = @Composable {
    Icon(
      Icons.Default.Add,
      "increase quantity",
      tint = MaterialTheme.colorScheme.primary,
    )
  }
}
