package com.seldaro.ui.screens.account.delete

/** Which step of the flow is showing. */
internal enum class Phase { MOBILE, OTP, CONFIRM, DONE }
