/*
 * Holds this build's fixed settings as a data class whose defaults describe the build; shared()
 * hands out one instance built with those defaults.
 */
package com.seldaro.core.app

/**
 * Static configuration of this app build: name, version, web links and platform.
 * [AppConfig] and [shared] give the same values, and equal instances compare equal.
 */
data class AppConfig(
    val appName: String = "Seldaro",
    val version: String = "1.0.0",
    val tagline: String = "Business management, made delightful.",
    /** Brand logo URL; empty means none. */
    val logoUrl: String = "",
    /** Web base URL for store links, QR codes and the About links. */
    val domainUrl: String = "https://seldaro.example",
    /** ISO-3166 alpha-2 country of this build's region. */
    val countryCode: String = "IN",
    val platformType: PlatformType = PlatformType.Desktop,
) {
    companion object {
        /**
         * Created when the companion loads; a fresh AppConfig() equals it, because data class
         * equality compares fields.
         */
        private val shared = AppConfig()

        fun shared(): AppConfig = shared
    }
}
