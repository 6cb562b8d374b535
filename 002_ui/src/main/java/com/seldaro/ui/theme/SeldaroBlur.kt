package com.seldaro.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import com.seldaro.ui.theme.tokens.PrimitiveTokens

/**
 * Backdrop blur tiers for frosted glass and overlays.
 *
 * Defaults come from the blur values in [PrimitiveTokens].
 */
@Immutable
data class SeldaroBlur(
    val none: Dp = PrimitiveTokens.blurNone,
    val subtle: Dp = PrimitiveTokens.blurSubtle,
    val sm: Dp = PrimitiveTokens.blurLight,
    val md: Dp = PrimitiveTokens.blurMedium,
    val lg: Dp = PrimitiveTokens.blurHeavy,
    val xl: Dp = PrimitiveTokens.blurUltra,
    val glass: Dp = PrimitiveTokens.blurMedium,
    val glassDense: Dp = PrimitiveTokens.blurHeavy,
)
