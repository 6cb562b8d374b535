package com.seldaro.ui.component.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.seldaro.ui.component.DefaultBackArrow
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * A top navigation bar for list screens with a title and a back navigation button.
 *
 * This composable displays a Material Design navigation bar with:
 * - A back button on the left (provided by DefaultBackArrow)
 * - A centered title in the middle
 * - Empty space on the right
 *
 * The navbar is elevated with a shadow effect and uses the primary color scheme
 * for its background. The navbar is placed in a column that fills the height of its parent.
 *
 * @param onBackPress Callback function invoked when the back button is clicked
 * @param title The text to display as the title in the center of the navbar. Defaults to "Title".
 * @param onClickAdd
 *          Optional callback; currently unused. Defaults to null.
 */
@Composable
fun ListScreenTopNavBar(
    onBackPress: () -> Unit,
    title: String = "Title",
    onClickAdd: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier.fillMaxHeight()
    ) {
        val spacing = SeldaroDesignSystem.spacing
        val primaryColor = MaterialTheme.colorScheme.primary
        
        // Order matters: the color is painted first, the bar is fixed at spacing.avatarMedium
        // tall, and the shadow uses larger top corners (spacing.lg) than the clip below
        // (spacing.sm).
        val shadowModifier = Modifier
            .background(primaryColor)
            .height(spacing.avatarMedium)
            .shadow(
                elevation = spacing.md,
                shape = RoundedCornerShape(spacing.lg, spacing.lg, 0.dp, 0.dp)
            )
        // The clip is chained after the shadow modifier, so the bar's content is cut to spacing.sm
        // top corners, and the bottom corners stay square.
        NavigationBar(
            modifier = shadowModifier.clip(
                shape = RoundedCornerShape(spacing.sm, spacing.sm, 0.dp, 0.dp)
            ),
            containerColor = primaryColor
        ) {
            // Weights 0.25, 0.5 and 0.25 split the shared row width 1:2:1. For example, 400dp
            // gives 100dp, 200dp and 100dp.
            Box(
                modifier = Modifier
                    .weight(weight = 0.25f)
                    .width(width = spacing.minTouch),
                contentAlignment = Alignment.TopStart
            ) {
                DefaultBackArrow(onClick = onBackPress)
            }
            // The end padding of spacing.minTouch narrows the title slot by one touch-target width
            // on its trailing side.
            Box(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxWidth()
                    .padding(
                        top = 0.dp,
                        bottom = 0.dp,
                        start = 0.dp,
                        end = spacing.minTouch
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // This empty slot matches the back-arrow slot's weight, so the title slot keeps the
            // same space on both sides.
            Box(
                modifier = Modifier
                    .weight(0.25f)
                    .width(spacing.minTouch),
                contentAlignment = Alignment.TopStart
            ) {
            }
        }
    }
}
