package com.seldaro.ui.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape
import com.seldaro.ui.theme.tokens.PrimitiveTokens

/**
 * Seldaro shape vocabulary.
 */
@Immutable
data class SeldaroShapes(
    val none: Shape = RoundedCornerShape(PrimitiveTokens.radius0),
    val extraSmall: Shape = RoundedCornerShape(PrimitiveTokens.radius4),
    val small: Shape = RoundedCornerShape(PrimitiveTokens.radius8),
    val medium: Shape = RoundedCornerShape(PrimitiveTokens.radius12),
    val large: Shape = RoundedCornerShape(PrimitiveTokens.radius16),
    val extraLarge: Shape = RoundedCornerShape(PrimitiveTokens.radius20),
    val glass: Shape = RoundedCornerShape(PrimitiveTokens.radius24),
    val glassBar: Shape = RoundedCornerShape(PrimitiveTokens.radius28),
    val hero: Shape = RoundedCornerShape(PrimitiveTokens.radius32),
    /** Fully-rounded pill shape. */
    val pill: Shape = RoundedCornerShape(PrimitiveTokens.radiusFull),
    val circle: Shape = CircleShape,
    /** Top-rounded sheet shape. */
    val sheetTop: Shape = RoundedCornerShape(
        topStart = PrimitiveTokens.radius24,
        topEnd = PrimitiveTokens.radius24
    )
)
