package com.seldaro.ui.theme

/**
 * These are semantic intents; each SeldaroHaptics implementation maps them to feedback.
 */
enum class SeldaroHapticEvent {
    Selection,
    Light,
    Medium,
    Heavy,
    Success,
    Warning,
    Error,
}
