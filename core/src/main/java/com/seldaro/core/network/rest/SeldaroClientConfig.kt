package com.seldaro.core.network.rest

/** Settings of this client app. */
object SeldaroClientConfig {
    /**
     * The REST server address: system property `seldaro.server`, else environment variable
     * `SELDARO_SERVER`, else `http://localhost:8080`.
     */
    var baseUrl: String = System.getProperty("seldaro.server")
        ?: System.getenv("SELDARO_SERVER")
        ?: "http://localhost:8080"

    /** Id of this client app, sent with OTP requests. */
    var appId: String = "seldaro-desktop"

    /** Brand colour as packed ARGB in the low 32 bits; 0 means not configured. */
    var brandSeedColor: ULong = 0UL
}
