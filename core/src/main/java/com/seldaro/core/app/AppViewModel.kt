/*
 * Gives every view model a main-thread scope that logs uncaught errors, a loading flag exposed as
 * a StateFlow, and read access to one navigator stored in the companion. navigationHandler returns
 * null until setNavigationHandler has been called. Owners must call onCleared to stop the scope's
 * work.
 */
package com.seldaro.core.app

import com.seldaro.core.handler.SeldaroScope
import com.seldaro.core.navigation.NavigationHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Base of every view model: a main-thread coroutine [scope] that [onCleared] cancels, a loading
 * flag, and the app-wide [NavigationHandler] that the navigator registers.
 */
open class AppViewModel {

    companion object {
        /**
         * Volatile so that a navigator set on one thread is seen by view models on other threads;
         * the last call wins.
         */
        @Volatile
        private var handler: NavigationHandler? = null

        /** Stores the app-wide navigator so that view models can navigate. */
        fun setNavigationHandler(handler: NavigationHandler) {
            this.handler = handler
        }
    }

    /** Runs on the main (UI) thread; uncaught errors are logged, not rethrown. */
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main + SeldaroScope.loggingExceptionHandler(javaClass.simpleName))

    private val loading = MutableStateFlow(false)

    /** The registered navigator, or null before one registers. */
    protected val navigationHandler: NavigationHandler?
        get() = handler

    /** True while work started by [startLoading] runs. */
    fun isLoading(): StateFlow<Boolean> = loading

    /**
     * Calls are not counted, so one stopLoading clears the flag after two starts.
     */
    fun startLoading() {
        loading.value = true
    }

    fun stopLoading() {
        loading.value = false
    }

    /** Called when the owner leaves composition; cancels [scope]. */
    open fun onCleared() {
        scope.cancel()
    }
}
