/*
 * Draws a frosted-glass bottom navigation bar whose selection marker is a circle sliding between
 * tab centers. The bar works out each tab's column width and center from its measured width, draws
 * the circle on a Canvas under the icon row, and restarts an animation whenever selectedIndex
 * changes. While the circle is away from the chosen tab, a curved bridge joins it to that tab's
 * center. Selection is hoisted: the bar only reports taps through onSelected, and the demo shows
 * the caller writing the index back into its own state.
 */
package com.seldaro.ui.liquid.card

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.seldaro.ui.liquid.glassBackdropBlur
import com.seldaro.ui.theme.SeldaroDesignSystem
import kotlin.math.abs

/**
 * Glassmorphic bottom nav with a metaball-style selection indicator.
 */
@Composable
fun LiquidGlassBottomBar(
    items: List<NavItem>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = 76.dp,
    cornerRadius: Dp = SeldaroDesignSystem.spacing.sectionGap,
    glassTint: Color = Color.White.copy(alpha = 0.08f),
    outline: Color = Color.White.copy(alpha = 0.35f),
    highlight: Color = Color.White.copy(alpha = 0.12f),
    indicatorColor: Color = Color.White.copy(alpha = 0.22f)
) {
    // An empty list throws IllegalArgumentException here; it would otherwise divide by zero in
    // itemWidthPx and leave no center for centers[selectedIndex].
    require(items.isNotEmpty()) { "items cannot be empty" }

    val shape = RoundedCornerShape(cornerRadius)

    // Modifier order matters: the outer padding makes a margin before clip, the blur, tint and
    // frame are all clipped to the rounded shape, and the last horizontal padding shrinks the
    // width the content measures against.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = SeldaroDesignSystem.spacing.lg,
                vertical = SeldaroDesignSystem.spacing.md
            )
            .height(height)
            .clip(shape)
            .glassBackdropBlur(SeldaroDesignSystem.spacing.sm) // blur strength
            .background(glassTint)
            .drawBehind {
                drawGlassFrame(cornerRadius, outline, highlight)
            }
            .padding(horizontal = SeldaroDesignSystem.spacing.md),
        contentAlignment = Alignment.Center
    ) {
        // This is in pixels and already excludes the inner md padding on both sides.
        val maxWidthPx = constraints.maxWidth.toFloat()
        // Columns share the width left after removing sectionGap: 1000px minus a 48px gap over
        // four items gives 238px each.
        val itemWidthPx = (maxWidthPx - with(LocalDensity.current) { SeldaroDesignSystem.spacing.sectionGap.toPx() }) / items.size

        // Center positions per tab (pixels)
        val centers = remember(items.size, constraints.maxWidth) {
            // The row spreads the subtracted gap evenly, one share before each tab and one after, so
            // tab i is centered at width * (i + 0.5) + gap * (i + 1) / (count + 1): 128.6px, 376.2px,
            // 623.8px and 871.4px for the 238px example. The list is rebuilt only when the item
            // count or max width changes.
            val gapPx = maxWidthPx - itemWidthPx * items.size
            List(items.size) { i -> itemWidthPx * (i + 0.5f) + gapPx * (i + 1) / (items.size + 1) }
        }

        // Last selected index, kept in sync with selectedIndex
        val prevIndex = remember { mutableStateOf(selectedIndex) }
        // The holder is passed along every recomposition, together with the current selection and
        // list.
        liquidGlassBottomBarPrevIndex(selectedIndex, items, prevIndex)

        // Animatable center for the primary blob
        val anim = remember { Animatable(centers[selectedIndex]) }
        // selectedIndex must be within items' indices, since centers is indexed with it
        // directly. A new selection restarts this effect, and animateTo continues from the blob's
        // current position rather than jumping.
        LaunchedEffect(selectedIndex, centers) {
            // anim is created at the first selected center, so the first frame needs no animation;
            // later runs move it toward centers[selectedIndex].
            liquidGlassBottomBarAnimate(anim, centers, selectedIndex)
        }

        // Overlay canvas for metaball / gooey effect
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The radius scales with bar height: 76dp at density 2 is 152px, giving a 39.52px
            // blob.
            val blob = height.toPx() * 0.26f // base radius
            // The blob sits at 52% of the canvas height, a little below the middle.
            val y = size.height * 0.52f      // slightly below center line
            // anim.value is read inside the draw lambda, so each animation frame redraws the
            // canvas.
            val cx = anim.value
            // This is where the blob is heading, while cx is where it is now.
            val targetCenter = centers[selectedIndex]

            // Primary blob
            drawCircle(
                color = indicatorColor,
                radius = blob,
                center = Offset(cx, y)
            )

            // While the blob is still moving, bridge it to the target tab's center
            if (abs(cx - targetCenter) > 1f) {
                // Only the bridge is drawn at the target, with a 0.88 radius and no circle. With a
                // 39.52px blob the default maxDistance is about 205.5px. Tabs 247.6px apart
                // therefore show no bridge until the blob is within that range.
                drawMetaball(
                    color = indicatorColor,
                    c1 = Offset(cx, y),
                    r1 = blob,
                    c2 = Offset(targetCenter, y),
                    r2 = blob * 0.88f
                )
            }

            // Outline ring around the blob
            drawCircle(
                color = indicatorColor,
                radius = blob,
                center = Offset(cx, y),
                style = Stroke(width = blob * 0.12f),
            )
        }

        // Icons row
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each column is clickable across its full height, so the tap target is the whole
            // column.
            items.forEachIndexed { index, item ->
                val selected = index == selectedIndex
                // Unselected labels are dimmed to 65% alpha, and unselected icons to 80%.
                val labelAlpha = if (selected) 1f else 0.65f
                // The width is converted back from itemWidthPx so the columns line up with the
                // centers computed above.
                Column(
                    modifier = Modifier
                        .width(with(LocalDensity.current) { itemWidthPx.toDp() })
                        .fillMaxHeight()
                        .clickable {
                            // Selection is hoisted: the highlight moves only if the caller passes
                            // the index back as selectedIndex.
                            onSelected(index)
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The selected icon is drawn at sectionGap size, and others at xxl.
                    Icon(
                        imageVector = item.icon,
                        contentDescription = item.label,
                        tint = MaterialTheme.colorScheme.surface.copy(alpha = if (selected) 1f else 0.8f),
                        modifier = Modifier.size(if (selected) SeldaroDesignSystem.spacing.sectionGap else SeldaroDesignSystem.spacing.xxl)
                    )
                    Spacer(Modifier.height(SeldaroDesignSystem.spacing.xs))
                    Text(
                        text = item.label,
                        color = MaterialTheme.colorScheme.surface.copy(alpha = labelAlpha),
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}

/** Soft border + highlight sheen for the glass bar. */
private fun DrawScope.drawGlassFrame(cornerRadius: Dp, outline: Color, highlight: Color) {
    // The stroke is centered on the bar's edge, so the clip from the caller cuts off its outer
    // half.
    val stroke = Stroke(width = 1.2.dp.toPx())
    drawRoundRect(
        color = outline,
        cornerRadius = CornerRadius(cornerRadius.toPx()),
        style = stroke
    )
    // Stops are fractions of the drawn height: full highlight at the top, fading to transparent at
    // 40%.
    val sheen = Brush.verticalGradient(
        0f to highlight,
        0.4f to Color.Transparent
    )
    drawRect(brush = sheen, size = size)
}

/** Draws the neck (metaball bridge) between two circles. */
private fun DrawScope.drawMetaball(
    color: Color,
    c1: Offset, r1: Float,
    c2: Offset, r2: Float,
    handleLenRate: Float = 2.2f,
    maxDistance: Float = r1 * 5.2f,
) {
    // The distance between the two centers decides both whether a bridge is drawn and how curved
    // it is.
    val dx = c2.x - c1.x
    val dy = c2.y - c1.y
    val d = kotlin.math.sqrt(dx * dx + dy * dy)
    // Stops on a zero distance, which would divide by zero below, and on a distance beyond
    // maxDistance.
    if (d <= 0f || d > maxDistance) return

    // u is the unit direction from c1 to c2, and n is perpendicular to it.
    val ux = dx / d
    val uy = dy / d
    val nx = -uy
    val ny = ux

    // p1 and p2 sit on one side of the line between the centers, and p3 and p4 on the other, each
    // one radius out from its center.
    val p1 = Offset(c1.x + nx * r1, c1.y + ny * r1)
    val p2 = Offset(c2.x + nx * r2, c2.y + ny * r2)
    val p3 = Offset(c1.x - nx * r1, c1.y - ny * r1)
    val p4 = Offset(c2.x - nx * r2, c2.y - ny * r2)

    // Tension falls linearly to zero at maxDistance. At half of it the tension is 1.1, so r1 =
    // 39.52 gives a 43.5px handle.
    val tension = (1f - d / maxDistance) * handleLenRate
    // h1 points from c1 toward c2, and h2 points back, so each curve pulls toward the other
    // circle.
    val h1x = ux * (r1 * tension)
    val h1y = uy * (r1 * tension)
    val h2x = -ux * (r2 * tension)
    val h2y = -uy * (r2 * tension)

    // The path runs along one side to the target, crosses at the target end, and returns along the
    // other side to the start.
    val path = Path().apply {
        moveTo(p1.x, p1.y)
        cubicTo(p1.x + h1x, p1.y + h1y, p2.x + h2x, p2.y + h2y, p2.x, p2.y)
        lineTo(p4.x, p4.y)
        cubicTo(p4.x + h2x, p4.y + h2y, p3.x + h1x, p3.y + h1y, p3.x, p3.y)
        close()
    }
    drawPath(path, color)
}

@Composable
fun LiquidGlassBottomBarDemo() {
    // The demo owns the selection, and the bar reads it back as selectedIndex.
    var current by remember { mutableStateOf(0) }
    // The list is remembered, so its instance stays the same across recompositions.
    val items = remember {
        listOf(
            NavItem("Home", Icons.Filled.Home),
            NavItem("Search", Icons.Filled.Search),
            NavItem("Likes", Icons.Filled.Favorite),
            NavItem("Profile", Icons.Filled.Person)
        )
    }

    // Simple gradient background to show frosted glass
    Surface(color = MaterialTheme.colorScheme.surface) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The dark gradient fills the screen behind the bar, giving the blur something to act
            // on.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .drawBehind {
                        // sample backdrop
                        drawRect(
                            brush = Brush.verticalGradient(
                                listOf(Color(0xFF0E1116), Color(0xFF171C23))
                            )
                        )
                    }
            )

            // The onSelected callback writes the tapped index into current, which moves the
            // highlight on the next recomposition.
            LiquidGlassBottomBar(
                items = items,
                selectedIndex = current,
                onSelected = { current = it },
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}
