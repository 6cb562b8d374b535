package com.seldaro.ui.navigation.browser

/**
 * All the platform-specific "touch the real browser" operations [BrowserUrlSync] needs, isolated
 * behind one interface.
 */
internal interface BrowserHistoryAdapter {
    /** The document pathname (e.g. `/words/1`). */
    fun pathname(): String

    /** The document hash of the current URL. */
    fun hash(): String

    /** The current history.state string (or null if unset). */
    fun state(): String?

    fun pushState(state: String, url: String?)

    /**
     * A null url leaves the address unchanged; BrowserUrlSync passes null when the top entry is
     * opaque.
     */
    fun replaceState(state: String, url: String?)
}
