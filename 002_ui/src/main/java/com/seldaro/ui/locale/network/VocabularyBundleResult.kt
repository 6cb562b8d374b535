/*
 * Outcomes of one vocabulary fetch; a caller handles each of the three cases.
 */
package com.seldaro.ui.locale.network

import com.seldaro.core.feature.localization.model.VocabularyBundle

/**
 * Pull-path result types for `/api/v1/vocabulary`.
 */
sealed interface VocabularyBundleResult {
    data class Fresh(val bundle: VocabularyBundle, val etag: String?) : VocabularyBundleResult
    /** 304 Not Modified. */
    data object NotModified : VocabularyBundleResult
    /**
     * reason holds "HTTP <code>", "empty body" or the caught exception's message.
     */
    data class Error(val reason: String) : VocabularyBundleResult
}
