/*
 * Walks WizardScaffold through a list of WizardSteps. The steps cover validation that holds the
 * user on a step, an optional step's Skip, going back, a custom button label on the last step, and
 * a step that disables the button or jumps through its scope. onComplete and onCancel write into
 * done, so each test can assert which one fired. The header text "Step N of M: Title" shows the
 * current position.
 */
package com.seldaro.ui.component.wizard

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class WizardScaffoldTest {
    @get:Rule
    val rule = createComposeRule()

    private val done = mutableListOf<String>()
    /**
     * The first step's validate lambda reads this each time Continue is pressed, so a test can
     * flip it between clicks.
     */
    private var nameGiven = false

    /**
     * There are three steps. "name" fails validation while nameGiven is false. "photo" is optional
     * and prints its 1-based index and the total from the scope. "review" relabels the button to
     * "Finish".
     */
    private val steps = listOf(
        WizardStep("name", "Name", validate = {
            if (nameGiven) ValidationResult.valid() else ValidationResult.invalid("Name is required")
        }) { Text("Name step") },
        WizardStep("photo", "Photo", isOptional = true) { scope -> Text("Photo step ${scope.currentStepIndex + 1}/${scope.totalSteps}") },
        WizardStep("review", "Review", buttonLabel = "Finish") { Text("Review step") },
    )

    private fun wizard() = rule.setContent {
        WizardScaffold("Onboarding", steps, onComplete = { done += "complete" }, onCancel = { done += "cancel" })
    }

    @Test
    fun stepsAdvanceOnlyWhenValidGoBackAndFinishOnTheLast() {
        wizard()
        rule.onNodeWithText("Step 1 of 3: Name").assertExists()
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("Name is required").assertExists()
        // A failed validation leaves the first step up, along with its message.
        rule.onNodeWithText("Name step").assertExists()

        nameGiven = true
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("Photo step 2/3").assertExists()
        // Moving on clears the earlier error message.
        rule.onNodeWithText("Name is required").assertDoesNotExist()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Step 1 of 3: Name").assertExists()

        rule.onNodeWithText("Continue").performClick()
        // Continue leads to the optional photo step again, and Skip then passes it to the review
        // step.
        rule.onNodeWithText("Skip").performClick()
        rule.onNodeWithText("Step 3 of 3: Review").assertExists()
        rule.onNodeWithText("Finish").performClick()
        // Only onComplete fired; going back from step 2 did not call onCancel.
        rule.runOnIdle { assertEquals(listOf("complete"), done) }
    }

    @Test
    fun aStepCanJumpOrHoldTheButtonAndBackOnTheFirstCancels() {
        var hold = true
        // The hold step disables the button whenever it composes while hold is true. The click
        // resets hold first so that a recomposition does not disable it again, then re-enables the
        // button and jumps to index 0.
        val gated = steps.take(1) + WizardStep("hold", "Hold") { scope ->
            if (hold) scope.setButtonEnabled(false)
            Text("Back to start", Modifier.clickable { hold = false; scope.setButtonEnabled(true); scope.navigateToStep(0) })
        }
        nameGiven = true
        rule.setContent { WizardScaffold("Onboarding", gated, onComplete = { done += "complete" }, onCancel = { done += "cancel" }) }
        rule.onNodeWithText("Continue").performClick()
        // The first Continue reaches the hold step. The second does nothing because the button is
        // disabled, which the next assertion confirms.
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("Step 2 of 2: Hold").assertExists()
        rule.onNodeWithText("Back to start").performClick()
        rule.onNodeWithText("Step 1 of 2: Name").assertExists()
        // On the first step, Back calls onCancel instead of moving.
        rule.onNodeWithContentDescription("Back").performClick()
        rule.runOnIdle { assertEquals(listOf("cancel"), done) }
    }
}
