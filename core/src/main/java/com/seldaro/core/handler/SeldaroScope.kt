package com.seldaro.core.handler

import com.seldaro.core.log.SeldaroLogger
import kotlinx.coroutines.CoroutineExceptionHandler

/** Coroutine context parts shared by the app's scopes. */
object SeldaroScope {
    /** Logs an uncaught coroutine error under [tag] instead of letting it reach the thread. */
    fun loggingExceptionHandler(tag: String): CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            SeldaroLogger.e(tag, "Uncaught coroutine error: ${throwable.message}", throwable)
        }
}
