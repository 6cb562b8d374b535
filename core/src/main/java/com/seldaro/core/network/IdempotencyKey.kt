package com.seldaro.core.network

import java.util.UUID

/** Values of the `Idempotency-Key` request header. */
object IdempotencyKey {
    /** A new random key. */
    fun fresh(): String = UUID.randomUUID().toString()
}
