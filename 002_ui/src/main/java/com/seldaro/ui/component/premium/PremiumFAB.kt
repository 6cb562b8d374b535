/*
 * Draws a circular floating action button whose icon turns with a bounce animation, and which can
 * open a stack of labelled action rows above it. When the action list is empty, a tap just plays a
 * light haptic and calls the optional onClick. Otherwise a tap flips a local expanded flag. That
 * flag drives the icon rotation, a staggered haptic loop and the visibility of the stack. Each row
 * runs its own action and then calls back into PremiumFAB to close the stack.
 */
package com.seldaro.ui.component.premium

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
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
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight

import com.seldaro.ui.component.animation.SeldaroTransitions
import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.SeldaroHapticEvent
import com.seldaro.ui.theme.SeldaroIdentity
import com.seldaro.ui.theme.SeldaroMotion

import kotlinx.coroutines.delay

// ---------------------------------------------------------------------------
// PremiumFAB
// ---------------------------------------------------------------------------
// Material-3 FAB with bounce rotation + optional expandable action menu.
// When [actions] is provided, tapping the FAB toggles a vertical stack of
// FabAction rows above it, with a staggered haptic tick per item.
// ---------------------------------------------------------------------------

@Composable
fun PremiumFAB(
    icon: ImageVector,
    contentDescription: String,
    modifier: Modifier = Modifier,
    actions: List<FabAction> = emptyList(),
    onClick: (() -> Unit)? = null,
) {
    val sizes = SeldaroDesignSystem.icons
    val spacing = SeldaroDesignSystem.spacing
    val colors = SeldaroDesignSystem.colors
    val elevation = SeldaroDesignSystem.elevation
    val typography = SeldaroDesignSystem.typography
    val haptics = SeldaroDesignSystem.haptics

    // The flag lives only in this composition and starts closed. Only a main-button tap (when
    // actions exist) or a row's dismiss callback changes it.
    var expanded by remember { mutableStateOf(false) }

    // Rotation: 0 → 45° when expanded
    val rotation by animateFloatAsState(
        targetValue = if (expanded) SeldaroIdentity.morphFabRotation else 0f,
        animationSpec = SeldaroMotion.seldaroBounce,
        label = "fabRotation",
    )

    // Stagger haptic: emit a tick per item on expand, waiting 40ms × index before each
    LaunchedEffect(expanded) {
        // The effect is keyed on expanded, so each toggle cancels any loop still running. Closing
        // the stack therefore stops pending ticks, and the closed state emits none.
        if (expanded && actions.isNotEmpty()) {
            actions.forEachIndexed { index, _ ->
                delay(SeldaroIdentity.morphFabHapticStaggerMs * index)
                haptics.perform(SeldaroHapticEvent.Selection)
            }
        }
    }

    // Because the stack is declared before the main button, it appears above the button. End
    // alignment keeps the rows' right edges in line with the button.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.md),
        horizontalAlignment = Alignment.End,
    ) {
        // ── Expanded action stack (above FAB) ────────────────────────────
        AnimatedVisibility(
            visible = expanded && actions.isNotEmpty(),
            enter = SeldaroTransitions.morphFabEnter,
            exit = SeldaroTransitions.morphFabExit,
        ) {
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(spacing.md),
            ) {
                // Every row gets the same dismiss lambda, so tapping any action closes the whole
                // stack.
                actions.forEach { action ->
                    FabActionRow(
                        action = action,
                        onDismiss = { expanded = false },
                    )
                }
                // This Spacer has no height. Under spacedBy it still adds one more md gap below
                // the last row.
                Spacer(Modifier.width(spacing.sm))
            }
        }

        // ── Main FAB ────────────────────────────────────────────────────
        FloatingActionButton(
            onClick = {
                if (actions.isEmpty()) {
                    // With no actions the button acts as a plain click target.
                    haptics.perform(SeldaroHapticEvent.Light)
                    onClick?.invoke()
                } else {
                    // When actions exist, onClick is never called; the tap only opens or closes
                    // the stack.
                    haptics.perform(SeldaroHapticEvent.Medium)
                    expanded = !expanded
                }
            },
            modifier = Modifier.size(SeldaroDesignSystem.spacing.touchPlus),
            shape = CircleShape,
            containerColor = SeldaroDesignSystem.colorScheme.primary,
            contentColor = SeldaroDesignSystem.colorScheme.onPrimary,
        ) {
            // Rotation is applied in graphicsLayer, so each animation frame redraws the icon
            // without a new layout. Only the icon turns, not the circular button.
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(sizes.md)
                    .graphicsLayer { rotationZ = rotation },
            )
        }
    }
}

/**
 * A single action row in the FAB expand stack: pill-shaped label + icon button.
 */
@Composable
private fun FabActionRow(
    action: FabAction,
    onDismiss: () -> Unit,
) {
    val sizes = SeldaroDesignSystem.icons
    val spacing = SeldaroDesignSystem.spacing
    val colors = SeldaroDesignSystem.colors
    val typography = SeldaroDesignSystem.typography
    val elevation = SeldaroDesignSystem.elevation

    // The label pill sits to the left of the icon button. The parent column's End alignment lines
    // the icon buttons up under one another.
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Label pill.
        Surface(
            shape = SeldaroDesignSystem.shapes.pill,
            color = SeldaroDesignSystem.colorScheme.surfaceContainerHighest,
            tonalElevation = elevation.e3,
            shadowElevation = elevation.e3,
        ) {
            // The same label string also serves as the icon's content description below.
            Text(
                text = action.label,
                modifier = Modifier.padding(horizontal = spacing.md, vertical = spacing.sm),
                color = colors.textPrimary,
                style = typography.labelMedium.copy(fontWeight = FontWeight.Medium),
            )
        }

        // Action icon button.
        Surface(
            modifier = Modifier
                .size(SeldaroDesignSystem.spacing.minTouch)
                .seldaroPress(haptic = SeldaroHapticEvent.Light) {
                    // The action runs first and the stack closes afterwards. Closing sets expanded
                    // to false, which plays the exit transition and removes this row.
                    action.onClick()
                    onDismiss()
                },
            shape = CircleShape,
            color = SeldaroDesignSystem.colorScheme.primaryContainer,
            tonalElevation = elevation.e3,
            shadowElevation = elevation.e3,
        ) {
            Box(contentAlignment = Alignment.Center) {
                // The Box centres the icon in the minTouch-sized circle.
                Icon(
                    imageVector = action.icon,
                    contentDescription = action.label,
                    modifier = Modifier.size(sizes.md),
                    tint = SeldaroDesignSystem.colorScheme.onPrimaryContainer,
                )
            }
        }
    }
}
