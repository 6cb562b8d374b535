package com.seldaro.ui.component.wizard

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.seldaro.core.app.AppViewModel
import com.seldaro.ui.component.ErrorSuggestion
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.feedback.SeldaroLoader
import com.seldaro.ui.component.navigation.SeldaroTopBar
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * A pre-built N-step wizard with step validation and navigation.
 *
 * Automatically renders:
 * - Top bar with the wizard title and a back button (or cancel on step 0).
 * - Step indicator showing current step and total steps.
 * - Optional [SeldaroLoader] for the given [viewModel].
 * - Validation error suggestions below the loader.
 * - The active step's composable via [AnimatedContent].
 * - A primary action button (advance / complete) — plus an optional skip
 *   button when the active step is optional.
 *
 * ## Customize back / cancel behavior
 * ```kotlin
 * WizardScaffold(
 *     title = "Onboarding",
 *     steps = myOnboardingSteps,
 *     onComplete = { navigateToHome() },
 *     onCancel = { navigateBackSafe() },
 *     initialStep = 1   // resume at a saved step
 * )
 * ```
 *
 * ## Navigate between arbitrary steps (non-linear flows)
 * ```kotlin
 * content = { scope ->
 *     SeldaroButton("Skip to step 3") { scope.navigateToStep(2) }
 * }
 * ```
 *
 * @param title Wizard title shown in the top bar.
 * @param steps Ordered list of [WizardStep] definitions; nothing is shown when the current index has no step.
 * @param onComplete Called when the last step is advanced past (after validation, or via skip).
 * @param onCancel Called on the back button when at step 0. Defaults to
 *   [AppNavigator.navigateBackSafe].
 * @param viewModel Optional [AppViewModel] passed to [SeldaroLoader].
 * @param initialStep Starting step index (0-based). Defaults to `0`.
 */
@Composable
fun WizardScaffold(
    title: String,
    steps: List<WizardStep>,
    onComplete: () -> Unit,
    onCancel: () -> Unit = { AppNavigator.shared().navigateBackSafe() },
    viewModel: AppViewModel? = null,
    initialStep: Int = 0,
) {
    // Saved across configuration changes, so initialStep is read only on first composition; later
    // changes to it are ignored.
    val _currentStep = rememberSaveable { mutableStateOf(initialStep) }
    val currentStep by _currentStep
    val errorMessages = remember { mutableStateListOf<String>() }
    var buttonEnabled by remember { mutableStateOf(true) }

    val spacing = SeldaroDesignSystem.spacing
    val horizontalPadding = adaptiveHorizontalPadding()
    val stepLabels = steps.map { it.title }
    // An index with no step, such as an out-of-range initialStep or navigateToStep target, or a list
    // that shrank, renders nothing at all.
    val step = steps.getOrNull(currentStep) ?: return

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(bottom = spacing.sm),
    ) {
        SeldaroTopBar(
            title = title,
            onBack = remember(_currentStep, onCancel) {
                {
                    if (currentStep == 0) {
                        onCancel()
                    } else {
                        // Errors belong to the step being left, so they are dropped before moving.
                        errorMessages.clear()
                        _currentStep.value = currentStep - 1
                    }
                }
            },
        )

        StepIndicator(
            currentStep = currentStep,
            totalSteps = steps.size,
            stepLabels = stepLabels,
        )

        viewModel?.let { SeldaroLoader(it) }

        if (errorMessages.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding, vertical = spacing.xs),
            ) {
                errorMessages.forEach { error ->
                    ErrorSuggestion(errorMessage = error)
                }
            }
        }

        // Content uses its own stepIndex, not currentStep, so the outgoing step keeps rendering
        // itself while the transition runs.
        AnimatedContent(
            targetState = currentStep,
            modifier = Modifier.weight(1f),
        ) { stepIndex ->
            steps.getOrNull(stepIndex)?.also { activeStep ->
                val scope = WizardStepScope(
                    currentStepIndex = stepIndex,
                    totalSteps = steps.size,
                    onNavigateToStep = remember(_currentStep) {
                        { index ->
                            errorMessages.clear()
                            _currentStep.value = index
                        }
                    },
                    onSetButtonEnabled = remember {
                        { enabled -> buttonEnabled = enabled }
                    },
                )
                activeStep.content(scope)
            }
        }

        // Keyed on step so validate() runs against the step now shown; currentStep and
        // buttonEnabled are read live.
        val onAdvance = remember(step, _currentStep, steps, onComplete) {
            {
                // Steps gate advancing through setButtonEnabled; the button stays clickable
                // and a click does nothing while this is false.
                if (buttonEnabled) {
                    val result = step.validate()
                    if (result.isValid) {
                        errorMessages.clear()
                        // With 3 steps, indices 0 and 1 advance and index 2 calls onComplete.
                        if (currentStep < steps.size - 1) {
                            _currentStep.value = currentStep + 1
                        } else {
                            onComplete()
                        }
                    } else {
                        // Clearing first replaces the previous errors instead of piling them up on
                        // repeated taps.
                        errorMessages.clear()
                        errorMessages.addAll(result.errors)
                    }
                }
            }
        }

        // Skipping never calls validate() and ignores buttonEnabled.
        val onSkip = remember(_currentStep, steps, onComplete) {
            {
                errorMessages.clear()
                if (currentStep < steps.size - 1) {
                    _currentStep.value = currentStep + 1
                } else {
                    onComplete()
                }
            }
        }

        // Optional steps get skip and advance side by side at equal width; otherwise only the
        // advance button shows.
        if (step.isOptional) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.sm),
                horizontalArrangement = Arrangement.spacedBy(spacing.sm),
            ) {
                Box(modifier = Modifier.weight(1f)) {
                    SeldaroButton(text = step.skipLabel, onClick = onSkip)
                }
                Box(modifier = Modifier.weight(1f)) {
                    SeldaroButton(text = step.buttonLabel, onClick = onAdvance)
                }
            }
        } else {
            SeldaroButton(
                text = step.buttonLabel,
                onClick = onAdvance,
            )
        }
    }
}
