package com.seldaro.ui.liquid

/**
 * GlassIntensity — semantic intensity levels for glass UI components.
 */
enum class GlassIntensity {
    /**
     * Declared from the strongest glass effect down to none.
     */
    Full,

    Reduced,

    None,
}
