/*
 * Draws one incoming chat message as a start-aligned bubble: the outer column fills the row so the
 * inner box can sit at the start edge, and the box is clipped, coloured and padded around the
 * text.
 */
package com.seldaro.ui.component.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Left-aligned incoming-message bubble: rounded corners except the bottom-start,
 * surface-container-highest background.
 */
@Composable
fun OthersMessageBubble(content: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(SeldaroDesignSystem.spacing.xs)) {
        // Clip comes before background so the colour follows the rounded shape, and padding comes
        // after background so the gap lies inside the coloured area.
        Box(
            modifier =
                Modifier
                    .align(Alignment.Start)
                    .clip(
                        RoundedCornerShape(
                            SeldaroDesignSystem.spacing.lg,
                            SeldaroDesignSystem.spacing.lg,
                            SeldaroDesignSystem.spacing.lg,
                            SeldaroDesignSystem.spacing.none,
                        ),
                    ).background(MaterialTheme.colorScheme.surfaceContainerHighest)
                    .padding(SeldaroDesignSystem.spacing.lg),
        ) {
            // An empty string still draws an empty padded bubble.
            Text(content, color = MaterialTheme.colorScheme.onSurface)
        }
    }
}
