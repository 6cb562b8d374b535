/*
 * Carries a validity flag with error messages; valid() has no errors, and invalid() turns its
 * vararg messages into a list.
 */
package com.seldaro.ui.component.wizard

import androidx.compose.runtime.Immutable

@Immutable
data class ValidationResult(
    val isValid: Boolean,
    val errors: List<String> = emptyList()
) {
    companion object {
        fun valid() = ValidationResult(isValid = true)
        fun invalid(vararg errors: String) = ValidationResult(isValid = false, errors = errors.toList())
    }
}
