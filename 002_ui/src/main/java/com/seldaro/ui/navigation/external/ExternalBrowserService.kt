package com.seldaro.ui.navigation.external

import com.seldaro.core.di.SeldaroKoin
import com.seldaro.core.handler.SeldaroScope
import com.seldaro.core.log.SeldaroLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Cross-platform façade for "open this URL outside the app". The host
 * registers the actual opener via [setOpenLinkHandler]; [openLink] forwards
 * to it, or logs a warning when none is registered.
 */
class ExternalBrowserService {
    companion object {
        /** Shared singleton resolved from Koin root scope. */
        fun shared(): ExternalBrowserService = SeldaroKoin.get<ExternalBrowserService>()
    }

    /**
     * SupervisorJob keeps one failing handler from cancelling later launches. Its exceptions go to
     * the logging handler instead of the caller.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + SeldaroScope.loggingExceptionHandler("ExternalBrowserService"))
    private var openLinkHandler: ((String) -> Unit)? = null

    /**
     * This replaces any earlier handler, so only the most recent registration is used.
     */
    fun setOpenLinkHandler(handler: (String) -> Unit) {
        this.openLinkHandler = handler
    }

    fun openLink(link: String) {
        // The handler is read once so the null check and the launch use the same one.
        val handler = openLinkHandler
        if (handler != null) {
            // This runs asynchronously on Dispatchers.Default, so openLink returns before the
            // handler runs. A handler that needs the main thread must switch itself.
            scope.launch { handler(link) }
        } else {
            SeldaroLogger.w("ExternalBrowserService", "No openLink handler registered for: $link")
        }
    }
}
