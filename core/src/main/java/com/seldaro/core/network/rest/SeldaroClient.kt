/*
 * Builds, on first use, the one HTTP client that REST calls share, with the app's JSON format and
 * fixed timeouts.
 */
package com.seldaro.core.network.rest

import com.seldaro.core.network.AppJson
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json

/**
 * The shared REST client: JSON bodies through [AppJson], and no exception on an error status,
 * since callers read the status themselves.
 */
val seldaroClient: HttpClient by lazy {
    HttpClient(CIO) {
        // Error statuses come back as ordinary responses, so callers check the status and read
        // error bodies themselves.
        expectSuccess = false
        install(ContentNegotiation) { json(AppJson.json) }
        install(HttpTimeout) {
            connectTimeoutMillis = 10_000
            requestTimeoutMillis = 30_000
        }
    }
}
