/*
 * Gives step content its position flags and two callbacks, one to enable the action button and one
 * to jump to another step, each handed to a lambda from the owner.
 */
package com.seldaro.ui.component.wizard

import androidx.compose.runtime.Stable

@Stable
class WizardStepScope(
    val currentStepIndex: Int,
    val totalSteps: Int,
    private val onNavigateToStep: (Int) -> Unit,
    private val onSetButtonEnabled: (Boolean) -> Unit
) {
    val isFirstStep: Boolean
        get() = currentStepIndex == 0

    val isLastStep: Boolean
        get() = currentStepIndex == totalSteps - 1

    fun setButtonEnabled(enabled: Boolean) {
        onSetButtonEnabled(enabled)
    }

    fun navigateToStep(index: Int) {
        // Out-of-range indices, such as 5 when totalSteps is 5, are silently dropped.
        if (index in 0 until totalSteps) {
            onNavigateToStep(index)
        }
    }
}
