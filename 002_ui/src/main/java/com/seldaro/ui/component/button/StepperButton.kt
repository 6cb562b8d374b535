/*
 * Shows a count between a decrease and an increase icon button, and reports taps through the
 * caller's callbacks without changing the count itself. The caller owns count, so the number only
 * changes when it recomposes this with a new value.
 */
package com.seldaro.ui.component.button

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * The Int count is widened to Long when compared with availableCount, so a count of 3 with
 * availableCount 3 disables increase, while 2 keeps it enabled.
 */
@Composable
fun StepperButton(
    count: Int,
    availableCount: Long,
    onIncrease: () -> Unit,
    onDecrease: () -> Unit,
) {
    // SpaceBetween pins the two 30 dp buttons to the row's edges and leaves the count centred in
    // the space between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .border(
                SeldaroDesignSystem.spacing.none,
                MaterialTheme.colorScheme.primary,
                SeldaroDesignSystem.shapes.small
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Decrease has no enabled limit, so onDecrease also fires at zero, and any lower bound is
        // left to the caller.
        IconButton(onClick = { onDecrease() }, modifier = Modifier.size(30.dp), content = ComposableSingletonsStepperButton.decreaseIcon)
        // Filling the full height and then wrapping the content height centres the text vertically
        // inside the row.
        Text(
            text = "${count}",
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentHeight(),
            textAlign = TextAlign.Center
        )
        // Increasing is only possible while stock is left
        IconButton(
            onClick = { onIncrease() },
            modifier = Modifier.size(30.dp),
            enabled = count < availableCount,
            content = ComposableSingletonsStepperButton.increaseIcon,
        )
    }
}
