package com.seldaro.ui.locale

import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.core.feature.locale.Localization

/**
 * Reads the current [Localization] from [AuthHandler]'s repository.
 */
class AppLocalization {

    /**
     * Fetched on every call rather than cached in this class.
     */
    fun localization(): Localization = AuthHandler.shared().repository.localization.value
}
