/*
 * Shows wizard progress as an optional text line above a row of equal-width bar segments.
 * currentStep is zero-based: it indexes stepLabels directly and is displayed plus one. Segment
 * colors animate as currentStep changes, so the bar fills from the left.
 */
package com.seldaro.ui.component.wizard

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun StepIndicator(
    currentStep: Int,
    totalSteps: Int,
    stepLabels: List<String> = emptyList()
) {
    val horizontalPadding = adaptiveHorizontalPadding()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = SeldaroDesignSystem.spacing.sm),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (stepLabels.isNotEmpty()) {
            // A currentStep outside the label list, including a negative one, gives an empty
            // label, so the text still reads "Step 6 of 5: " instead of throwing.
            val label = if (currentStep in stepLabels.indices) {
                stepLabels[currentStep]
            } else {
                ""
            }
            Text(
                text = "Step ${currentStep + 1} of $totalSteps: $label",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(bottom = SeldaroDesignSystem.spacing.sm)
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xs),
            verticalAlignment = Alignment.Top
        ) {
            // One segment per step; segments up to the current step are filled.
            for (i in 0 until totalSteps) {
                // Filled means at or before the current step: with currentStep 1 and totalSteps 4,
                // segments 0 and 1 are filled and 2 and 3 are not; totalSteps of zero draws no
                // segments.
                val isActive = i <= currentStep
                // Each segment's animation state is tied to its position in the loop, so changing
                // currentStep fades only the segments whose target color changes.
                val color by animateColorAsState(
                    targetValue = if (isActive) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.surfaceContainerHighest
                    }
                )

                // Equal weights split the row's width evenly after the xs gaps, and the bar is as
                // tall as the xs spacing value.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(SeldaroDesignSystem.spacing.xs)
                        .clip(SeldaroDesignSystem.shapes.extraSmall)
                        .background(color)
                )
            }
        }
    }
}
