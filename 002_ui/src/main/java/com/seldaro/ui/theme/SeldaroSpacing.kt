/*
 * Maps each named spacing slot, from none up to skeletonLine, to a primitive Dp token, so an
 * instance built with no arguments follows the primitive scale and any slot can be overridden by
 * name.
 */
package com.seldaro.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import com.seldaro.ui.theme.tokens.PrimitiveTokens

/**
 * Immutable promises Compose that these values never change after construction, so composables
 * reading them can be skipped when the same instance is passed again; avatar and fabBottomSafe
 * both default to space80 and stay equal unless one is overridden.
 */
@Immutable
data class SeldaroSpacing(
    val none: Dp = PrimitiveTokens.space0,
    val xxs: Dp = PrimitiveTokens.space2,
    val xs: Dp = PrimitiveTokens.space4,
    val sm: Dp = PrimitiveTokens.space8,
    val md: Dp = PrimitiveTokens.space12,
    val lg: Dp = PrimitiveTokens.space16,
    val xl: Dp = PrimitiveTokens.space20,
    val xxl: Dp = PrimitiveTokens.space24,
    val xxxl: Dp = PrimitiveTokens.space32,
    val sectionGap: Dp = PrimitiveTokens.space28,
    val huge: Dp = PrimitiveTokens.space40,
    val minTouch: Dp = PrimitiveTokens.space48,
    val iconCompact: Dp = PrimitiveTokens.space36,
    val buttonCompact: Dp = PrimitiveTokens.space44,
    val touchCompact: Dp = PrimitiveTokens.space52,
    val touchPlus: Dp = PrimitiveTokens.space56,
    val avatarMedium: Dp = PrimitiveTokens.space60,
    val massive: Dp = PrimitiveTokens.space64,
    val rowHeight: Dp = PrimitiveTokens.space72,
    val avatar: Dp = PrimitiveTokens.space80,
    val fabBottomSafe: Dp = PrimitiveTokens.space80,
    val celebration: Dp = PrimitiveTokens.space96,
    val logoMedium: Dp = PrimitiveTokens.space100,
    val logoLarge: Dp = PrimitiveTokens.space120,
    val skeletonLine: Dp = PrimitiveTokens.space160
)
