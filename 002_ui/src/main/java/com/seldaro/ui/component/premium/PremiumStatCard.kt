/*
 * Renders a stat card with a label and optional icon, a large value, an optional signed percentage
 * change and an optional sparkline. PremiumStatCard reads design-system tokens, wraps its content
 * in a Surface, and adds a press modifier only when a click handler is supplied. Sparkline data
 * goes to the private Sparkline, which scales the points to its canvas height and grows the stroke
 * width and end dot from zero through an animation.
 */
package com.seldaro.ui.component.premium

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroMotion
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun PremiumStatCard(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    /** Fractional change, e.g. 0.12 = +12%, -0.08 = -8%. null hides. */
    delta: Double? = null,
    /** Sparkline points, scaled to their own min..max. Fewer than two hides. */
    sparkline: List<Float> = emptyList(),
    onClick: (() -> Unit)? = null,
) {
    val colors = SeldaroDesignSystem.colors
    val spacing = SeldaroDesignSystem.spacing
    val shapes = SeldaroDesignSystem.shapes
    val elevation = SeldaroDesignSystem.elevation
    val typography = SeldaroDesignSystem.typography
    val iconTokens = SeldaroDesignSystem.icons

    // Built once and appended to the caller's modifier, so cards without onClick carry no
    // seldaroPress modifier at all.
    val pressModifier = if (onClick != null) Modifier.seldaroPress(onClick = onClick) else Modifier

    Surface(
        modifier = modifier.then(pressModifier),
        shape = shapes.large,
        color = SeldaroDesignSystem.colorScheme.surfaceContainerLowest,
        tonalElevation = elevation.e2,
        shadowElevation = elevation.e2,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(spacing.lg),
            verticalArrangement = Arrangement.spacedBy(spacing.sm),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (icon != null) {
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.size(iconTokens.sm),
                        tint = SeldaroDesignSystem.colorScheme.primary,
                    )
                    Spacer(Modifier.width(spacing.sm))
                }
                Text(
                    text = label,
                    color = colors.textSecondary,
                    style = typography.labelMedium,
                )
            }

            Text(
                text = value,
                color = colors.textPrimary,
                style = typography.headlineMedium.copy(fontWeight = FontWeight.SemiBold),
            )

            // Only positive values count as up, so a delta of exactly 0.0 shows the error color
            // and "▼ 0%".
            if (delta != null) {
                val isUp = delta > 0
                val deltaColor = if (isUp) colors.success else colors.error
                val sign = if (isUp) "▲" else "▼"
                // Rounded to whole percent after dropping the sign: -0.084 gives 8.4, shown as "▼
                // 8%", and 0.004 gives "▲ 0%".
                val percent = (abs(delta) * 100).roundToInt()
                Text(
                    text = "$sign $percent%",
                    color = deltaColor,
                    style = typography.labelSmall.copy(fontWeight = FontWeight.Medium),
                )
            }

            // One point cannot form a segment, so lists with fewer than two points skip the
            // sparkline and its height entirely.
            if (sparkline.size >= 2) {
                Sparkline(
                    values = sparkline,
                    color = SeldaroDesignSystem.colorScheme.primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SeldaroDesignSystem.spacing.huge)
                        .padding(top = spacing.xs),
                )
            }
        }
    }
}

@Composable
private fun Sparkline(
    values: List<Float>,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // Starts at 0 and springs to 1 once shown, so the stroke and dot grow in.
    val anim = remember { Animatable(0f) }
    // Keyed on Unit, so the grow-in runs once when the sparkline enters composition and does not
    // replay when values change.
    LaunchedEffect(Unit) { anim.animateTo(1f, SeldaroMotion.seldaroBounce) }
    val strokeWidthDp = SeldaroDesignSystem.icons.strokeWeight
    val dotRadiusDp = SeldaroDesignSystem.spacing.xxs
    Canvas(modifier = modifier) {
        if (values.isEmpty()) return@Canvas
        val min = values.min()
        val max = values.max()
        // A floor on the range prevents division by zero when all points are equal; every point
        // then maps to y = h, a flat line along the bottom.
        val range = (max - min).coerceAtLeast(0.0001f)
        val w = size.width
        val h = size.height
        // Points are spread evenly across the full width: 5 points on a 200px canvas give dx = 50,
        // so x runs 0, 50, 100, 150, 200. The floor keeps a single-point list from dividing by
        // zero.
        val dx = w / (values.size - 1).coerceAtLeast(1)

        val path = Path()
        values.forEachIndexed { i, v ->
            val x = i * dx
            // Canvas y grows downward, so the value is inverted: min lands at h and max at 0. For
            // values [2, 4, 6] with h = 100, the 4 maps to 100 - 0.5 * 100 = 50.
            val y = h - ((v - min) / range) * h
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        drawPath(
            path = path,
            color = color,
            style = Stroke(width = strokeWidthDp.toPx() * anim.value),
        )

        // Latest point dot for emphasis.
        val lastX = (values.size - 1) * dx
        // Uses the same mapping as the loop's final point, so the dot sits exactly on the end of
        // the line.
        val lastY = h - ((values.last() - min) / range) * h
        drawCircle(
            color = color,
            radius = dotRadiusDp.toPx() * anim.value,
            center = Offset(lastX, lastY),
        )
    }
}
