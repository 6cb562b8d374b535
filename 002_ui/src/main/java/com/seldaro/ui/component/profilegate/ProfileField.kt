package com.seldaro.ui.component.profilegate

/** Which basic-info fields the host wants to collect. */
enum class ProfileField { NAME, WHATSAPP, ADDRESS, BUSINESS_TYPE, JOB_TYPE, GENDER }
