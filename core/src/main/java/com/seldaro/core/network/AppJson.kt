/*
 * Shares one Json configuration, so request bodies and saved state are read and written alike.
 */
package com.seldaro.core.network

import kotlinx.serialization.json.Json

/** The app-wide JSON format of REST bodies and saved state. */
object AppJson {
    /** Lenient towards the server: unknown keys are skipped, a null for a non-null field takes its default. */
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        // Properties that still hold their default values are written too.
        encodeDefaults = true
    }
}
