/*
 * Pairs a name with a hex string; data class equality compares both.
 */
package com.seldaro.ui.component.color

import androidx.compose.runtime.Immutable

/**
 * Marks instances as never changing, so Compose can skip recomposition.
 */
@Immutable
internal data class ColorOption(val name: String, val hex: String) {
}
