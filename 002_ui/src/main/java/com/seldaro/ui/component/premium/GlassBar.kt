package com.seldaro.ui.component.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.seldaro.ui.liquid.GlassSurface
import com.seldaro.ui.liquid.LiquidGlassDefaults
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * A Liquid Glass bar for use as a navigation bar, tab bar, or top app bar.
 *
 * Automatically applies the matching [com.seldaro.ui.liquid.GlassStyle] and shape for the given [position]:
 * - [GlassBarPosition.Top]: top bar style, no corner rounding
 * - [GlassBarPosition.Bottom]: bottom bar style, glass bar shape
 * - [GlassBarPosition.Floating]: regular style, full pill shape
 *
 * The bar always fills the available width.
 */
@Composable
fun GlassBar(
    modifier: Modifier = Modifier,
    position: GlassBarPosition = GlassBarPosition.Top,
    barHeight: Dp = SeldaroDesignSystem.spacing.massive,
    content: @Composable RowScope.() -> Unit,
) {
    val spacing = SeldaroDesignSystem.spacing
    val shapes = SeldaroDesignSystem.shapes

    // Both whens are expressions over the enum, so a new position will not compile until it is
    // handled in each.
    val baseStyle = when (position) {
        GlassBarPosition.Top -> LiquidGlassDefaults.topBarStyle()
        GlassBarPosition.Bottom -> LiquidGlassDefaults.bottomBarStyle()
        GlassBarPosition.Floating -> LiquidGlassDefaults.regularStyle()
    }

    val resolvedShape: Shape = when (position) {
        GlassBarPosition.Top -> shapes.none
        GlassBarPosition.Bottom -> shapes.glassBar
        GlassBarPosition.Floating -> shapes.pill
    }
    // The position's shape replaces whatever shape the preset carries. The rest of the preset
    // style is kept.
    val style = baseStyle.copy(shape = resolvedShape)

    // Width and height are chained after the caller's modifier, so a size the caller sets first
    // bounds these.
    GlassSurface(
        modifier = modifier
            .fillMaxWidth()
            .height(barHeight),
        style = style,
    ) {
        // Padding follows fillMaxSize, so the inset shrinks the content area inside the bar, not
        // the bar itself.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = spacing.lg),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content()
        }
    }
}
