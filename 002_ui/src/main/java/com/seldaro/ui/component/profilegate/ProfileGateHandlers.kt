/*
 * Declares suspend calls that retrieve or create a platform profile, each returning a Result so
 * failure comes back as a value.
 */
package com.seldaro.ui.component.profilegate

import com.seldaro.core.feature.userplatformprofile.network.CreatePlatformProfileRequest
import com.seldaro.core.feature.userplatformprofile.network.PlatformProfileResponse
import com.seldaro.core.feature.userplatformprofile.network.RetrievePlatformProfileRequest

/**
 * UI-layer abstraction used to call the platform profile endpoints.
 */
interface ProfileGateHandlers {
    suspend fun retrieve(request: RetrievePlatformProfileRequest): Result<PlatformProfileResponse>

    /**
     * Yields the same response type as retrieve, so callers can handle both outcomes alike.
     */
    suspend fun create(request: CreatePlatformProfileRequest): Result<PlatformProfileResponse>
}
