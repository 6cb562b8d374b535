/*
 * Models the three outcomes of fetching a market bundle: new content with an optional tag,
 * unchanged, or failure.
 */
package com.seldaro.ui.market.network

import com.seldaro.core.feature.market.model.MarketBundle

sealed interface MarketBundleResult {
    data class Fresh(val bundle: MarketBundle, val etag: String?) : MarketBundleResult
    /**
     * Holds no data, so one shared instance stands for every unchanged result.
     */
    data object NotModified : MarketBundleResult
    data class Error(val reason: String) : MarketBundleResult
}
