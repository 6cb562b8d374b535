/*
 * Lists the four colour modes that SeldaroTheme switches its palette on.
 */
package com.seldaro.ui.theme

/**
 * The colour mode chosen in the theme settings. BLACK is the dark palette on pure black; SYSTEM follows the
 * platform's dark setting.
 */
enum class SeldaroThemeMode {
    LIGHT,
    DARK,
    BLACK,
    SYSTEM,
}
