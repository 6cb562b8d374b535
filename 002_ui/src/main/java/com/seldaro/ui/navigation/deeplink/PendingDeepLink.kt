package com.seldaro.ui.navigation.deeplink

import com.seldaro.ui.navigation.browser.WebNavTarget

/**
 * Holds any navigation target that arrived before the UI was ready to consume
 * it: either the initial target captured once at launch, or a target parked
 * until authentication has completed.
 */
object PendingDeepLink {
    private var captured = false
    private var initial: WebNavTarget? = null
    private var postAuth: WebNavTarget? = null

    /**
     * compute runs at most once until reset. Later calls are ignored even after the first target
     * has been consumed.
     */
    fun captureInitial(compute: () -> WebNavTarget) {
        if (captured) return
        // The flag is set before compute runs, so a throwing compute still blocks later captures
        // and leaves initial null.
        captured = true
        initial = compute()
    }

    fun consumeInitial(): WebNavTarget? = initial.also { initial = null }

    fun parkForAuth(target: WebNavTarget) {
        // Only one target is parked, and a newer one replaces any older one.
        postAuth = target
    }

    fun consumePostAuth(): WebNavTarget? = postAuth.also { postAuth = null }

    fun reset() {
        captured = false
        initial = null
        postAuth = null
    }
}
