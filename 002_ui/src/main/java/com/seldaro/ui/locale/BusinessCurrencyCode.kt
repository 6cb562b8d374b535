package com.seldaro.ui.locale

import com.seldaro.business.feature.businessConfig.handler.BusinessConfigHandler
import com.seldaro.core.feature.money.IsoCurrency

/** Known ISO currency code of the business config, or an empty string. */
fun businessCurrencyCode(): String =
    runCatching {
        // Any failure reading config gives an empty string; " usd " becomes "USD" when IsoCurrency
        // knows it.
        BusinessConfigHandler.shared().repository.businessConfig.value
            .currencyCode
    }.getOrNull()
        ?.trim()
        ?.uppercase()
        ?.takeIf { IsoCurrency.isKnown(it) }
        .orEmpty()
