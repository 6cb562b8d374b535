/*
 * Files the signed-in user's account deletion: the one instance from shared() posts the given
 * reason as JSON through authRequest and hands back its Result.
 */
package com.seldaro.auth.feature.accountdeletion

import com.seldaro.auth.core.network.authRequest
import com.seldaro.auth.core.network.jsonBody
import io.ktor.http.HttpMethod
import kotlinx.serialization.Serializable

/** [status] "SUCCESS" means the deletion request was filed. */
@Serializable
data class AccountDeletionResponse(
    val status: String? = null,
    val message: String? = null,
)

/** Files account deletion requests for the signed-in user. */
class AccountDeletionNetwork private constructor() {

    companion object {
        private val shared = AccountDeletionNetwork()

        fun shared(): AccountDeletionNetwork = shared
    }

    /**
     * The reason is sent as the body's single "reason" field, even when it is empty.
     */
    suspend fun createAsync(reason: String): Result<AccountDeletionResponse> =
        authRequest(HttpMethod.Post, "api/v1/account/deletion", jsonBody("reason" to reason))
}
