/*
 * Draws up to maxVisible circular placeholder avatars, each shifted 20dp further right than the
 * one before, with earlier circles stacked above later ones. If there are more URLs than that, a
 * primary-coloured "+N" circle goes in the next slot, beneath all the avatars. Only the number of
 * URLs matters to the output.
 */
package com.seldaro.ui.component.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Overlapping stack of avatars with overflow count.
 */
@Composable
fun AvatarGroup(
    avatarUrls: List<String>,
    maxVisible: Int = 3,
    avatarSize: Dp = SeldaroDesignSystem.spacing.xxxl,
    modifier: Modifier = Modifier
) {
    // The URLs are not loaded; each visible avatar shows a placeholder icon.
    val visibleUrls = avatarUrls.take(maxVisible)
    // Negative when there are fewer URLs than maxVisible, which hides the overflow circle. For
    // example, 5 URLs with maxVisible 3 gives 2. take needs a non-negative maxVisible.
    val remaining = avatarUrls.size - maxVisible

    // Each circle is shifted by start padding, which counts in its measured size, so this Box
    // measures as wide as the whole stack.
    Box(modifier = modifier.wrapContentWidth()) {
        // zIndex falls as index rises, so the first avatar sits on top. With maxVisible 3, the
        // indices 0, 1 and 2 get z 3, 2 and 1 at x offsets 0, 20 and 40dp. Any avatarSize above
        // 20dp makes neighbours overlap.
        visibleUrls.forEachIndexed { index, _ ->
            Box(
                modifier = Modifier
                    .padding(start = (index * 20).dp)
                    .size(avatarSize)
                    .zIndex((maxVisible - index).toFloat())
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceContainerLow)
                    .border(SeldaroDesignSystem.spacing.xxs, MaterialTheme.colorScheme.surface, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Shrunk by spacing.sm so the icon sits inside the circle's clip and border.
                Icon(
                    imageVector = Icons.Default.Person,
                    contentDescription = "User avatar",
                    modifier = Modifier.size(avatarSize - SeldaroDesignSystem.spacing.sm),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        if (remaining > 0) {
            // Visible avatars have zIndex of at least 1, so zIndex 0 keeps this circle under the
            // last avatar that overlaps it.
            Box(
                modifier = Modifier
                    .padding(start = (visibleUrls.size * 20).dp)
                    .size(avatarSize)
                    .zIndex(0f)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary)
                    .border(SeldaroDesignSystem.spacing.xxs, MaterialTheme.colorScheme.surface, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // remaining is at least 1 here; with 10 URLs and the default 3 visible the label
                // reads "+7".
                Text(
                    text = "+$remaining",
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
