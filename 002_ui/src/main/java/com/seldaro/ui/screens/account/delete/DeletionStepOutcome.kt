package com.seldaro.ui.screens.account.delete

/** What a completed step hands back to the controller: an optional next phase plus optional feedback. */
internal data class DeletionStepOutcome(
    val nextPhase: Phase? = null,
    val otpId: String? = null,
    val error: String? = null,
)
