package com.seldaro.ui.navigation.browser

/**
 * Single global holder for the installed [WebUrlConfig]. A Kotlin `object`, so it is created once
 * per process.
 */
object WebUrlRoutes {
    /**
     * Null until install is called and again after reset; only this object assigns it.
     */
    var config: WebUrlConfig? = null
        private set

    /** Installs the config. */
    fun install(config: WebUrlConfig) { this.config = config }

    /** Clears the installed config. */
    fun reset() { config = null }
}
