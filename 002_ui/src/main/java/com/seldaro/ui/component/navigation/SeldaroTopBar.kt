package com.seldaro.ui.component.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver allows calls only inside Row content; both slots emit nothing.
 */
@Composable
private fun RowScope.SeldaroTopBarFirstSlot() { }

@Composable
private fun RowScope.SeldaroTopBarSecondSlot() { }
