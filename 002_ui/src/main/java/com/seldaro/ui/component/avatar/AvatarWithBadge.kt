/*
 * Draws a circular placeholder avatar with an optional online-status dot. An outer box of the
 * given size stacks two layers: a filled circle holding a centred person icon, then, only when
 * isOnline is true, a small coloured circle pinned to the bottom-end corner so that it overlaps
 * the avatar's edge.
 */
package com.seldaro.ui.component.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * The icon's size is size minus spacing.md. For example, a size of 48.dp with an md of 16.dp gives
 * a 32.dp icon, leaving an 8.dp margin on each side.
 */
@Composable
fun AvatarWithBadge(
    imageUrl: String? = "",
    isOnline: Boolean = false,
    size: Dp = SeldaroDesignSystem.spacing.minTouch,
    modifier: Modifier = Modifier
) {
    // Because the avatar fills this whole box, the badge's BottomEnd alignment places it inside
    // the avatar's square bounds.
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.TopStart
    ) {
        // 1. Surface Avatar Container
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.surfaceContainerLow),
            contentAlignment = Alignment.Center
        ) {
            // A standard person icon stands in for the image; imageUrl is not loaded
            Icon(
                imageVector = Icons.Default.Person,
                contentDescription = "User avatar",
                modifier = Modifier.size(size - SeldaroDesignSystem.spacing.md),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        // 2. The Status Badge
        if (isOnline) {
            // The badge is declared after the avatar, so it draws on top. Its surface-coloured
            // border, xxs wide inside the md diameter, rings the dot to set it apart from the
            // avatar.
            Box(
                modifier = Modifier
                    .size(SeldaroDesignSystem.spacing.md)
                    .align(Alignment.BottomEnd) // RTL safe bottom-right
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.tertiary)
                    .border(
                        width = SeldaroDesignSystem.spacing.xxs,
                        color = MaterialTheme.colorScheme.surface,
                        shape = CircleShape
                    )
            )
        }
    }
}
