/*
 * Holds the current business config as a flow: code in the module writes config, and everyone else
 * reads businessConfig.
 */
package com.seldaro.business.feature.businessConfig.repository

import com.seldaro.core.feature.businessConfig.model.BusinessConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The selected business's settings. */
class BusinessConfigRepository internal constructor() {
    internal val config = MutableStateFlow(BusinessConfig())

    val businessConfig: StateFlow<BusinessConfig> = config
}
