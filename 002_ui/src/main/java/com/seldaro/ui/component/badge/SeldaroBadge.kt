/*
 * Renders a pill-shaped badge whose size, content and screen-reader description all depend on the
 * variant. If no variant is passed, empty text gives Dot and any other text gives Count. The
 * description is computed first, then attached to the Box through the semantics modifier.
 */
package com.seldaro.ui.component.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.tokens.PrimitiveTokens

/**
 * Small status or notification marker with screen-reader semantics.
 *
 * @param modifier Layout modifier supplied by the caller.
 * @param text Count or label displayed inside the badge.
 * @param variant Visual and semantic variant to render.
 * @param containerColor Badge background color.
 * @param contentColor Label color when the badge displays text.
 */
@Composable
fun SeldaroBadge(
    modifier: Modifier = Modifier,
    text: String = "",
    variant: SeldaroBadgeVariant = if (text.isEmpty()) SeldaroBadgeVariant.Dot else SeldaroBadgeVariant.Count,
    containerColor: Color = MaterialTheme.colorScheme.error,
    contentColor: Color = MaterialTheme.colorScheme.onError,
) {
    val spacing = SeldaroDesignSystem.spacing
    val shapes = SeldaroDesignSystem.shapes
    // Dot ignores text; Count wraps it, so "3" is announced as "3 notifications"; Label uses text
    // unchanged, so an empty Label has an empty description.
    val accessibilityText = when (variant) {
        SeldaroBadgeVariant.Dot -> "New notification"
        SeldaroBadgeVariant.Count -> "$text notifications"
        SeldaroBadgeVariant.Label -> text
    }

    // Clip comes before background so the fill follows the pill shape; padding comes after
    // background, so the color spans the padded area too.
    Box(
        modifier = modifier
            .clip(shapes.pill)
            .background(containerColor)
            .then(
                if (variant == SeldaroBadgeVariant.Dot) {
                    // Dot sets only a minimum size and has no padding and no child, so it stays at
                    // the space8 minimum unless the caller's modifier enlarges it.
                    Modifier.sizeIn(
                        minWidth = PrimitiveTokens.space8,
                        minHeight = PrimitiveTokens.space8,
                    )
                } else {
                    // Because sizeIn precedes padding, the space20 minimum covers the box
                    // including its padding; longer text widens it past that.
                    Modifier
                        .sizeIn(minWidth = PrimitiveTokens.space20, minHeight = PrimitiveTokens.space20)
                        .padding(horizontal = spacing.xs, vertical = spacing.xxs)
                },
            )
            .semantics { contentDescription = accessibilityText },
        contentAlignment = Alignment.Center,
    ) {
        // Dot draws no text, so its meaning reaches assistive tools only through the description
        // set above.
        if (variant != SeldaroBadgeVariant.Dot) {
            Text(
                text = text,
                color = contentColor,
                style = MaterialTheme.typography.labelSmall,
                textAlign = TextAlign.Center,
            )
        }
    }
}
