/*
 * Sent by name as the upload's scope query value, beside scopeId.
 */
package com.seldaro.media.model

/** Whose a file is: a business's (scoped to its id) or a user's (scoped to the user id). */
enum class MediaScope {
    BUSINESS,
    USER,
}
