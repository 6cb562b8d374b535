package com.seldaro.ui.screens.account.delete

import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.feature.accountdeletion.AccountDeletionNetwork
import com.seldaro.auth.features.otp.network.OtpNetwork
import com.seldaro.core.feature.otp.network.SendOtpRequest
import com.seldaro.core.feature.otp.network.VerifyOtpRequest
import com.seldaro.core.network.rest.SeldaroClientConfig

/**
 * Network steps of the account-deletion flow. Each step reports failure as an error message in the
 * returned outcome, with a fallback text when the server gives none.
 */
internal suspend fun sendDeletionOtp(mobile: String, dialCode: String): DeletionStepOutcome {
    // A failed call becomes null and so takes the error branch.
    val resp = OtpNetwork.shared().sendOtpAsync(
        SendOtpRequest(mobileNumber = mobile, countryPhoneCode = dialCode, appId = SeldaroClientConfig.appId),
    ).getOrNull()
    val apiMsg = resp?.message?.ifBlank { null }
    return if (resp?.status == "SUCCESS") {
        // A missing otpId is stored as an empty string, so verifyDeletionOtp then stops at its
        // empty check and asks for a new OTP.
        DeletionStepOutcome(nextPhase = Phase.OTP, otpId = resp.payload?.otpId ?: "")
    } else {
        DeletionStepOutcome(error = apiMsg ?: "Failed to send OTP. Please try again.")
    }
}

internal suspend fun verifyDeletionOtp(
    otpId: String,
    otp: String,
    mobile: String,
    dialCode: String,
): DeletionStepOutcome {
    if (otpId.isEmpty()) {
        return DeletionStepOutcome(error = "Session expired — request a new OTP.")
    }
    val resp = OtpNetwork.shared().verifyOtpAsync(
        VerifyOtpRequest(otpId = otpId, otp = otp, countryPhoneCode = dialCode, mobileNumber = mobile),
    ).getOrNull()
    val user = resp?.payload
    val apiMsg = resp?.message?.ifBlank { null }
    // The session is stored only when verification passed, a non-empty token came back and a user
    // payload is present. Any other reply, or a failed call, yields an error and stays in the
    // current phase.
    return if (resp?.verified == true && !resp.token.isNullOrEmpty() && user != null) {
        AuthHandler.shared().storeSession(
            user = user,
            accessToken = resp.token ?: "",
            refreshToken = resp.refreshToken ?: "",
            expiresAtIso = resp.expiresAt ?: "",
        )
        DeletionStepOutcome(nextPhase = Phase.CONFIRM)
    } else {
        DeletionStepOutcome(error = apiMsg ?: "OTP verification failed. Please try again.")
    }
}

/** Files the deletion request for the signed-in account; SUCCESS moves to the done phase, otherwise an error is returned. */
internal suspend fun fileDeletionRequest(reason: String): DeletionStepOutcome {
    val result = AccountDeletionNetwork.shared().createAsync(reason)
    val resp = result.getOrNull()
    // A thrown failure's message takes precedence over the server's message. Blank messages count
    // as absent, so the fallback text is shown.
    val apiMsg = result.exceptionOrNull()?.message?.ifBlank { null }
        ?: resp?.message?.ifBlank { null }
    return if (resp?.status == "SUCCESS") {
        DeletionStepOutcome(nextPhase = Phase.DONE)
    } else {
        DeletionStepOutcome(error = apiMsg ?: "Could not file the deletion request. Please try again.")
    }
}
