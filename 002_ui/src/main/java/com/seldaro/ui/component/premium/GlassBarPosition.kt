package com.seldaro.ui.component.premium

/**
 * Defines where a [GlassBar] is anchored in the layout and which
 * [com.seldaro.ui.liquid.GlassStyle] preset it applies.
 */
enum class GlassBarPosition {
    /** Anchored to the top of the screen. No corner rounding. */
    Top,

    /** Anchored to the bottom of the screen. */
    Bottom,

    /**
     * A floating bar with fully-rounded (pill) ends.
     */
    Floating,
}
