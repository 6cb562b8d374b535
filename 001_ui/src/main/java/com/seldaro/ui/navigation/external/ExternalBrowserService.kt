package com.seldaro.ui.navigation.external

import com.seldaro.core.di.SeldaroKoin
import com.seldaro.core.log.SeldaroLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Cross-platform external browser / custom-tab opener.
 *
 * The platform registers a handler with [setOpenLinkHandler]; [openLink] runs it
 * in a coroutine, or logs a warning when no handler has been registered.
 */
class ExternalBrowserService {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private var openLinkHandler: ((String) -> Unit)? = null

    fun setOpenLinkHandler(handler: (String) -> Unit) {
        openLinkHandler = handler
    }

    fun openLink(link: String) {
        // Read the handler once, so a handler set while this call runs does not change which one
        // it uses.
        val handler = openLinkHandler
        if (handler != null) {
            // The handler runs on Dispatchers.Default, not the main thread. SupervisorJob keeps
            // one failing handler from cancelling later links.
            scope.launch { handler(link) }
        } else {
            SeldaroLogger.w(
                TAG,
                "No openLink handler registered for: $link",
            )
        }
    }

    companion object {
        fun shared(): ExternalBrowserService =
            SeldaroKoin.get<ExternalBrowserService>()

        private const val TAG = "ExternalBrowserService"
    }
}
