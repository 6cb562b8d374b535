/*
 * Draws a general screen top bar on the surface color, ordered from start to end as an optional
 * back arrow, a leading slot, a single-line title and an actions slot. Both slots default to empty
 * composables, so a bare call shows only the title, plus the arrow when onBack is set.
 */
package com.seldaro.ui.component.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.seldaro.ui.component.DefaultBackArrow
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Screen top bar: a back arrow when [onBack] is given, the [title], and optional [leading] and
 * [actions] slots before and after the title.
 */
@Composable
fun SeldaroTopBar(
    title: String,
    onBack: (() -> Unit)? = null,
    leading: @Composable RowScope.() -> Unit = { SeldaroTopBarFirstSlot() },
    actions: @Composable RowScope.() -> Unit = { SeldaroTopBarSecondSlot() },
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SeldaroDesignSystem.spacing.avatarMedium)
            .background(MaterialTheme.colorScheme.surface),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // DefaultBackArrow is composed only for a non-null onBack, and no space is reserved for it
        // otherwise.
        if (onBack != null) DefaultBackArrow(onClick = onBack)
        leading()
        // Weight 1 takes all the width the arrow and slots leave, which pushes actions to the end.
        // Long titles are cut to one line with an ellipsis instead of growing the bar.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = SeldaroDesignSystem.spacing.sm),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        actions()
    }
}

/**
 * This is the empty default for leading and draws nothing.
 */
@Composable
private fun RowScope.SeldaroTopBarFirstSlot() { }

/**
 * This is the empty default for actions, so by default nothing follows the title.
 */
@Composable
private fun RowScope.SeldaroTopBarSecondSlot() { }
