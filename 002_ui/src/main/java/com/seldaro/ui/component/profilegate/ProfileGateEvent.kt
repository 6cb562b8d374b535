package com.seldaro.ui.component.profilegate

/**
 * Transitions the profile gate goes through.
 */
enum class ProfileGateEvent { AUTHENTICATED, GATED, COMPLETED, SIGNED_OUT }
