package com.seldaro.ui.state

/**
 * Tracks owners of scoped snapshot observers.
 *
 * Owners register with [scoped] and call [release] when they are done.
 */
object SeldaroSnapshotFlowManager {
    /**
     * The map is used as a set, so registering an owner twice keeps one entry and a single release
     * removes it.
     */
    private val scoped = mutableMapOf<Any, Unit>()

    /** Register owner; call [release] to unregister it. */
    fun scoped(owner: Any) {
        scoped[owner] = Unit
    }

    fun release(owner: Any) {
        scoped.remove(owner)
    }

    fun reset() {
        scoped.clear()
    }

    fun activeOwners(): Int = scoped.size
}
