/*
 * Holds fixed raw design values for the Compose UI: colour ramps for each hue, a grey neutral
 * ramp, and Dp and Float scales for spacing, corner radius, opacity, elevation, blur and touch
 * size. Every value is a read-only property on one singleton object, so each is created once on
 * first access and shared by all callers. Nothing is computed from input and no call order
 * matters.
 */
package com.seldaro.ui.theme.tokens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Primitive Tokens
 *
 * These are the RAW design values — the base palette, scales, and constants
 * that everything else references.
 */
object PrimitiveTokens {

    // ─── Neutrals ──────────────────────────────────────────
    val neutral0   = Color(0xFF000000)
    /**
     * Each Color(0xAARRGGBB) literal packs alpha in the top byte, and every colour here starts
     * with FF, so all are fully opaque; any translucency must be added by the caller, for example
     * with copy(alpha = opacity20).
     */
    val neutral5   = Color(0xFF0A0A0C)
    val neutral10  = Color(0xFF1C1C1E)
    val neutral15  = Color(0xFF242426)
    val neutral20  = Color(0xFF2C2C2E)

    val neutral25  = Color(0xFF363638)
    val neutral30  = Color(0xFF3A3A3C)
    val neutral40  = Color(0xFF48484A)

    val neutral50  = Color(0xFF636366)
    val neutral60  = Color(0xFF8E8E93)
    val neutral70  = Color(0xFFAEAEB2)
    val neutral80  = Color(0xFFC7C7CC)
    val neutral85  = Color(0xFFD1D1D6)

    val neutral90  = Color(0xFFE5E5EA)
    val neutral92  = Color(0xFFEBEBF0)
    val neutral95  = Color(0xFFF2F2F7)

    val neutral96  = Color(0xFFF5F5FA)

    val neutral98  = Color(0xFFFAFAFF)
    val neutral100 = Color(0xFFFFFFFF)

    // ─── Blue ──────────────────────────────────────────────
    val blue10  = Color(0xFF001D3A)
    /**
     * Within each hue ramp the step number rises as the colour gets lighter, so blue10 is the
     * darkest stop and blue95 the lightest.
     */
    val blue20  = Color(0xFF003060)
    val blue30  = Color(0xFF004493)

    val blue40  = Color(0xFF0055CC)
    val blue50  = Color(0xFF007AFF)
    val blue60  = Color(0xFF409CFF)
    val blue70  = Color(0xFF64B5FF)
    val blue80  = Color(0xFFB3DAFF)
    val blue90  = Color(0xFFD6EDFF)
    val blue95  = Color(0xFFEBF5FF)

    // ─── Green ─────────────────────────────────────────────
    val green10 = Color(0xFF003314)
    val green20 = Color(0xFF005A20)
    val green30 = Color(0xFF008A2E)

    val green40 = Color(0xFF30D158)
    val green50 = Color(0xFF34C759)
    val green60 = Color(0xFF5AD17A)
    val green70 = Color(0xFF80DB9B)
    val green80 = Color(0xFFB3EDBE)

    val green90 = Color(0xFFDCF8E3)
    val green95 = Color(0xFFEEFCF2)

    // ─── Red ───────────────────────────────────────────────
    val red10  = Color(0xFF3B0A0A)
    val red20  = Color(0xFF5A0F0F)
    val red30  = Color(0xFF8C1A1A)

    val red40  = Color(0xFFD32F2F)
    val red50  = Color(0xFFFF3B30)
    val red60  = Color(0xFFFF6961)
    val red70  = Color(0xFFFFA09A)

    val red80  = Color(0xFFFFCCCA)
    val red90  = Color(0xFFFFE5E3)
    val red95  = Color(0xFFFFF0EF)

    // ─── Orange ────────────────────────────────────────────
    val orange10 = Color(0xFF3B1F00)
    val orange20 = Color(0xFF5A3000)
    val orange30 = Color(0xFF8C4A00)
    val orange40 = Color(0xFFCC6E00)
    val orange50 = Color(0xFFFF9500)
    val orange60 = Color(0xFFFFAA33)
    val orange70 = Color(0xFFFFC266)
    val orange80 = Color(0xFFFFDB99)
    val orange90 = Color(0xFFFFEDCC)
    val orange95 = Color(0xFFFFF5E5)

    // ─── Yellow ────────────────────────────────────────────
    val yellow10 = Color(0xFF3B2E00)
    val yellow20 = Color(0xFF5A4500)
    val yellow30 = Color(0xFF8C6C00)
    val yellow40 = Color(0xFFCCA000)
    val yellow50 = Color(0xFFFFCC00)
    val yellow60 = Color(0xFFFFD633)
    val yellow80 = Color(0xFFFFEB99)
    val yellow90 = Color(0xFFFFF5CC)

    // ─── Utility ───────────────────────────────────────────
    val white       = Color.White
    /**
     * These wrap the Compose library constants, so white gives the same Color value as neutral100
     * and black the same as neutral0.
     */
    val black       = Color.Black
    val transparent = Color.Transparent

    // ─── Spacing Scale ─────────────────────────────────────
    val space0:   Dp = 0.dp
    /**
     * Each spacing name equals its Dp value, so space24 is 24.dp; the steps are uneven, 2dp apart
     * up to 16, 4dp apart from 20 to 64, then wider jumps to 160.
     */
    val space2:   Dp = 2.dp
    val space4:   Dp = 4.dp
    val space6:   Dp = 6.dp
    val space8:   Dp = 8.dp
    val space10:  Dp = 10.dp
    val space12:  Dp = 12.dp
    val space14:  Dp = 14.dp
    val space16:  Dp = 16.dp
    val space20:  Dp = 20.dp
    val space24:  Dp = 24.dp
    val space28:  Dp = 28.dp
    val space32:  Dp = 32.dp
    val space36:  Dp = 36.dp
    val space40:  Dp = 40.dp
    val space44:  Dp = 44.dp
    val space48:  Dp = 48.dp
    val space52:  Dp = 52.dp
    val space56:  Dp = 56.dp
    val space60:  Dp = 60.dp
    val space64:  Dp = 64.dp
    val space72:  Dp = 72.dp
    val space80:  Dp = 80.dp
    val space96:  Dp = 96.dp
    val space100: Dp = 100.dp
    val space120: Dp = 120.dp
    val space160: Dp = 160.dp

    // ─── Border Radius ─────────────────────────────────────
    val radius0:    Dp = 0.dp
    val radius4:    Dp = 4.dp
    val radius8:    Dp = 8.dp
    val radius12:   Dp = 12.dp
    val radius16:   Dp = 16.dp
    val radius20:   Dp = 20.dp
    val radius24:   Dp = 24.dp
    val radius28:   Dp = 28.dp
    val radius32:   Dp = 32.dp
    /**
     * Far larger than ordinary component sizes, so a rounded shape built with it has its corners
     * limited by the shape's own size, giving fully round ends on a 40dp-tall chip.
     */
    val radiusFull: Dp = 1000.dp

    // ─── Opacity Scale ─────────────────────────────────────
    const val opacity4:  Float = 0.04f
    /**
     * These are const because Float is a primitive, while Dp is a value class and cannot be const;
     * each is an alpha fraction, so opacity12 applied to a colour keeps 12 percent of its opacity.
     */
    const val opacity6:  Float = 0.06f
    const val opacity8:  Float = 0.08f
    const val opacity10: Float = 0.10f
    const val opacity12: Float = 0.12f
    const val opacity15: Float = 0.15f
    const val opacity20: Float = 0.20f
    const val opacity30: Float = 0.30f
    const val opacity40: Float = 0.40f
    const val opacity50: Float = 0.50f
    const val opacity60: Float = 0.60f
    const val opacity70: Float = 0.70f
    const val opacity80: Float = 0.80f
    const val opacity90: Float = 0.90f

    // ─── Elevation / Shadow ────────────────────────────────
    val elevation0: Dp = 0.dp
    val elevation1: Dp = 1.dp
    /**
     * Elevation names are ordinal levels, not Dp amounts: elevation2 is 3.dp and elevation3 is
     * 6.dp, so changing a level's number does not follow from its name.
     */
    val elevation2: Dp = 3.dp
    val elevation3: Dp = 6.dp
    val elevation4: Dp = 8.dp
    val elevation5: Dp = 12.dp

    // ─── Blur ──────────────────────────────────────────────
    val blurNone:   Dp = 0.dp
    /**
     * A blur radius of blurNone, 0.dp, leaves content unblurred; larger values spread each pixel
     * over a wider area.
     */
    val blurSubtle: Dp = 4.dp
    val blurLight:  Dp = 8.dp
    val blurMedium: Dp = 16.dp
    val blurHeavy:  Dp = 24.dp
    val blurUltra:  Dp = 40.dp

    // ─── Touch Target ──────────────────────────────────────
    val minTouchTarget:     Dp = 48.dp
    /**
     * Of the two minimum tap sizes, minTouchTarget at 48.dp is the larger and minTouchTargetSmall
     * at 44.dp the smaller, tighter option.
     */
    val minTouchTargetSmall: Dp = 44.dp
}
