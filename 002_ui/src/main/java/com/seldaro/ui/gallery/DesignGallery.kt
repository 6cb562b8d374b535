package com.seldaro.ui.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Inventory2
import androidx.compose.material.icons.rounded.Store
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.seldaro.core.feature.money.Money
import com.seldaro.ui.component.card.SeldaroCardVariant
import com.seldaro.ui.component.card.SeldaroElevatedCard
import com.seldaro.ui.component.card.SeldaroFilledCard
import com.seldaro.ui.component.card.SeldaroOutlinedCardCompat
import com.seldaro.ui.component.premium.GlassBar
import com.seldaro.ui.component.premium.PremiumChartTheme
import com.seldaro.ui.component.premium.PremiumEmptyState
import com.seldaro.ui.component.premium.PremiumHeroCard
import com.seldaro.ui.component.premium.PremiumListRow
import com.seldaro.ui.component.premium.PremiumSkeletonRow
import com.seldaro.ui.component.premium.PremiumStatCard
import com.seldaro.ui.liquid.GlassSurface
import com.seldaro.ui.locale.SeldaroFormat
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent
import com.seldaro.ui.theme.SeldaroIdentity
import com.seldaro.ui.theme.heroBrandWash

/** The design gallery: the token groups and components, one section after another, in the theme around it. */
@Composable
fun DesignGallery(modifier: Modifier = Modifier) {
    val sections = with(ComposableSingletons) {
        listOf(identityPreview, colorTokens, spacingTokens, shapeTokens, elevationTokens, typographyTokens, cardArchetypes, premiumComponents, hapticSection, chartPalette, platformRegistryDemo)
    }
    Column(
        modifier
            .fillMaxSize()
            .background(SeldaroDesignSystem.colorScheme.background)
            .verticalScroll(rememberScrollState())
            .padding(SeldaroDesignSystem.spacing.xxl),
        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sectionGap),
    ) {
        sections.forEach { it() }
    }
}

/** A titled gallery section. */
@Composable
internal fun GallerySection(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)) {
        Text(title, style = SeldaroDesignSystem.typography.headlineSmall, color = SeldaroDesignSystem.colors.textPrimary)
        content()
    }
}

/** One token: its name, a sample and its value. */
@Composable
private fun TokenRow(name: String, value: Any, sample: @Composable () -> Unit = {}) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)) {
        Text(name, Modifier.width(160.dp), color = SeldaroDesignSystem.colors.textPrimary)
        sample()
        Text(value.toString(), color = SeldaroDesignSystem.colors.textSecondary)
    }
}

@Composable
fun IdentityPreview() = GallerySection("Identity") {
    Box(
        Modifier
            .fillMaxWidth()
            .height(SeldaroIdentity.heroGradientHeight / 2)
            .clip(RoundedCornerShape(SeldaroIdentity.heroCornerRadius))
            .heroBrandWash(),
        content = ComposableSingletons.heroTitle,
    )
    TokenRow("Hero corners", SeldaroIdentity.heroCornerRadius)
    TokenRow("Content corners", SeldaroIdentity.contentCornerRadius)
    TokenRow("List row corners", SeldaroIdentity.listRowCornerRadius)
    TokenRow("Icon stroke", SeldaroIdentity.iconStrokeWeight)
    TokenRow("Hairline edge", SeldaroIdentity.hairlineEdgeWidth)
    TokenRow("Press scale", SeldaroIdentity.pressScale)
}

@Composable
fun ColorTokens() = GallerySection("Colors") {
    val c = SeldaroDesignSystem.colors
    listOf(
        "primary" to c.primary, "secondary" to c.secondary, "tertiary" to c.tertiary, "background" to c.background,
        "surface" to c.surface, "surfaceContainer" to c.surfaceContainer, "outline" to c.outline,
        "error" to c.error, "success" to c.success, "warning" to c.warning, "positive" to c.positive,
        "negative" to c.negative, "brand" to c.brand, "price" to c.price, "rating" to c.rating,
        "textPrimary" to c.textPrimary, "textSecondary" to c.textSecondary, "divider" to c.divider,
        "card" to c.card, "chip" to c.chip, "selectedContainer" to c.selectedContainer,
    ).forEach { (name, color) ->
        TokenRow(name, color.hex()) { Swatch(color) }
    }
}

private fun Color.hex(): String = "#%08X".format(toArgb())

@Composable
private fun Swatch(color: Color, size: Dp = 32.dp) {
    Box(Modifier.size(size).clip(SeldaroDesignSystem.shapes.small).background(color))
}

@Composable
fun SpacingTokens() = GallerySection("Spacing") {
    val s = SeldaroDesignSystem.spacing
    listOf(
        "xxs" to s.xxs, "xs" to s.xs, "sm" to s.sm, "md" to s.md, "lg" to s.lg, "xl" to s.xl, "xxl" to s.xxl,
        "sectionGap" to s.sectionGap, "xxxl" to s.xxxl, "huge" to s.huge, "minTouch" to s.minTouch,
        "massive" to s.massive, "rowHeight" to s.rowHeight, "avatar" to s.avatar, "celebration" to s.celebration,
        "logoLarge" to s.logoLarge, "skeletonLine" to s.skeletonLine,
    ).forEach { (name, dp) ->
        TokenRow(name, dp) { Box(Modifier.width(dp).height(s.md).background(SeldaroDesignSystem.colors.primary)) }
    }
}

@Composable
fun ShapeTokens() = GallerySection("Shapes") {
    val s = SeldaroDesignSystem.shapes
    Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md)) {
        listOf(
            "none" to s.none, "extraSmall" to s.extraSmall, "small" to s.small, "medium" to s.medium,
            "large" to s.large, "extraLarge" to s.extraLarge, "glass" to s.glass, "glassBar" to s.glassBar,
            "hero" to s.hero, "pill" to s.pill, "circle" to s.circle, "sheetTop" to s.sheetTop,
        ).forEach { (name, shape) ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(Modifier.size(72.dp).clip(shape).background(SeldaroDesignSystem.colors.primaryContainer))
                Text(name, style = SeldaroDesignSystem.typography.labelSmall, color = SeldaroDesignSystem.colors.textSecondary)
            }
        }
    }
}

@Composable
fun ElevationTokens() = GallerySection("Elevation") {
    val e = SeldaroDesignSystem.elevation
    Row(
        Modifier.horizontalScroll(rememberScrollState()).padding(bottom = e.hero),
        horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.xl),
    ) {
        listOf("e0" to e.e0, "e1" to e.e1, "e2" to e.e2, "e3" to e.e3, "e4" to e.e4, "e5" to e.e5, "hero" to e.hero)
            .forEach { (name, dp) ->
                Surface(
                    Modifier.size(88.dp).padding(SeldaroDesignSystem.spacing.xs),
                    shape = SeldaroDesignSystem.shapes.large,
                    color = SeldaroDesignSystem.colors.card,
                    shadowElevation = dp,
                ) {
                    Box(contentAlignment = Alignment.Center) { Text("$name\n$dp", color = SeldaroDesignSystem.colors.textPrimary) }
                }
            }
    }
}

@Composable
fun TypographyTokens() = GallerySection("Typography") {
    val t = SeldaroDesignSystem.typography
    listOf<Pair<String, TextStyle>>(
        "Display large" to t.displayLarge, "Display medium" to t.displayMedium, "Display small" to t.displaySmall,
        "Headline large" to t.headlineLarge, "Headline medium" to t.headlineMedium, "Headline small" to t.headlineSmall,
        "Title large" to t.titleLarge, "Title medium" to t.titleMedium, "Title small" to t.titleSmall,
        "Body large" to t.bodyLarge, "Body medium" to t.bodyMedium, "Body small" to t.bodySmall,
        "Label large" to t.labelLarge, "Label medium" to t.labelMedium, "Label small" to t.labelSmall,
    ).forEach { (name, style) -> Text(name, style = style, color = SeldaroDesignSystem.colors.textPrimary) }
}

@Composable
fun CardArchetypes() = GallerySection("Card archetypes") {
    val padding = Modifier.padding(SeldaroDesignSystem.spacing.lg)
    SeldaroCardVariant.entries.forEach { variant ->
        val body: @Composable ColumnScope.() -> Unit = { Text("${variant.name} card", padding) }
        when (variant) {
            SeldaroCardVariant.Elevated -> SeldaroElevatedCard(Modifier.fillMaxWidth(), content = body)
            SeldaroCardVariant.Outlined -> SeldaroOutlinedCardCompat(Modifier.fillMaxWidth(), content = body)
            SeldaroCardVariant.Filled -> SeldaroFilledCard(Modifier.fillMaxWidth(), content = body)
            SeldaroCardVariant.Glass -> GlassSurface(Modifier.fillMaxWidth()) { Text("${variant.name} card", padding) }
        }
    }
}

@Composable
fun PremiumComponents() = GallerySection("Premium components") {
    PremiumHeroCard(Modifier.fillMaxWidth()) {
        Text("Hero card", style = SeldaroDesignSystem.typography.titleLarge, color = SeldaroDesignSystem.colors.textPrimary)
    }
    PremiumStatCard(
        label = "Revenue",
        value = SeldaroFormat.money(Money(12_345_600), "INR"),
        icon = Icons.Rounded.Store,
        delta = 0.12,
        sparkline = listOf(3f, 5f, 4f, 7f, 6f, 9f),
    )
    PremiumListRow(title = "List row", icon = Icons.Rounded.Inventory2, subtitle = "With an icon and a subtitle")
    PremiumSkeletonRow()
    PremiumEmptyState(
        icon = Icons.Rounded.Inventory2,
        title = "Nothing here yet",
        description = "The empty state with its call to action",
        action = ComposableSingletons.startSellingButton,
    )
    GlassBar(content = ComposableSingletons.glassBarLabel)
}

@Composable
fun HapticSection() = GallerySection("Haptics") {
    val haptics = SeldaroDesignSystem.haptics
    var last by remember { mutableStateOf<SeldaroHapticEvent?>(null) }
    Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm)) {
        SeldaroHapticEvent.entries.forEach { event ->
            FilterChip(
                selected = event == last,
                onClick = { haptics.perform(event); last = event },
                label = { Text(event.name) },
            )
        }
    }
}

@Composable
fun ChartPalette() = GallerySection("Chart palette") {
    val c = SeldaroDesignSystem.colors
    val chart = PremiumChartTheme(
        series = listOf(c.primary, c.secondary, c.tertiary, c.brand, c.rating),
        positive = c.positive,
        negative = c.negative,
        axis = c.outlineVariant,
        dotFill = c.surface,
        strokeWeight = SeldaroDesignSystem.icons.strokeWeight,
        barRadius = SeldaroDesignSystem.spacing.xs,
    )
    Column {
        Row(Modifier.height(120.dp), verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm)) {
            chart.series.forEachIndexed { i, color ->
                Box(
                    Modifier.width(32.dp).height((40 + i * 18).dp)
                        .clip(RoundedCornerShape(topStart = chart.barRadius, topEnd = chart.barRadius))
                        .background(color),
                )
            }
        }
        Box(Modifier.width(232.dp).height(chart.strokeWeight).background(chart.axis))
    }
    TokenRow("Positive", chart.positive.hex()) { Swatch(chart.positive) }
    TokenRow("Negative", chart.negative.hex()) { Swatch(chart.negative) }
    TokenRow("Dot fill", chart.dotFill.hex()) { Swatch(chart.dotFill) }
}
