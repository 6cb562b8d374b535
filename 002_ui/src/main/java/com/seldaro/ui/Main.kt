package com.seldaro.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import androidx.navigation.compose.NavHost
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.core.app.AppConfig
import com.seldaro.core.navigation.AccountRoute
import com.seldaro.core.navigation.AppCommonRoute
import com.seldaro.core.navigation.DeepLinkPattern
import com.seldaro.core.navigation.DeepLinkRegistry
import com.seldaro.ui.component.alert.AlertView
import com.seldaro.ui.component.image.installSeldaroImageLoader
import com.seldaro.ui.di.uiModule
import com.seldaro.ui.gallery.DesignGallery
import com.seldaro.ui.locale.LocaleConfig
import com.seldaro.ui.locale.SeldaroStrings
import com.seldaro.ui.locale.UiStrings
import com.seldaro.ui.locale.VocabularyStore
import com.seldaro.ui.market.MarketStore
import com.seldaro.ui.navigation.account.AccountNavGraph
import com.seldaro.ui.navigation.base.SeldaroWindow
import com.seldaro.ui.navigation.common.AppCommonNavGraph
import com.seldaro.ui.navigation.deeplink.DeepLinkHandler
import com.seldaro.ui.navigation.external.ExternalBrowserService
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.screens.auth.AuthContainer
import java.awt.Desktop
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.context.startKoin

/**
 * The start's window content: the account and common graphs on the main controller, starting at the
 * account hub, with the sign-in dialog and the app-wide alert over them; an inbound [link] (a path such as
 * `/favorites`) is handed to [DeepLinkHandler] once the NavHost is ready.
 */
@Composable
fun App(link: String? = null) {
    // The link waits for the NavHost's start page: the window composes its content after this effect may start.
    SeldaroWindow.shared().Content(onNavHostReady = { controller ->
        link?.let { controller.currentBackStackEntryFlow.first(); DeepLinkHandler.shared().handleUri(it) }
    }) { controller ->
        val graph = remember(controller) {
            AccountNavGraph().navGraph(controller).apply { addAll(AppCommonNavGraph().navGraph(controller)) }
        }
        NavHost(controller, graph)
        AuthContainer().content()
        AlertView()
    }
}

/** Everything the screens rely on before the first frame. */
fun startApp() {
    startKoin { modules(uiModule) }
    AppNavigator.shared().homeTypeSafeRoute = AccountRoute.Root
    AuthHandler.shared().loadToken()
    UiStrings.ensureRegistered()
    SeldaroStrings.applyConfig(LocaleConfig().apply { enableRTL = true })
    val language = AuthHandler.shared().repository.language.value.code
    SeldaroStrings.setLanguage(language)
    installSeldaroImageLoader()
    registerDeepLinks()
    ExternalBrowserService.shared().setOpenLinkHandler { url -> Desktop.getDesktop().browse(URI(url)) }
    MarketStore.bootFromCache()
    VocabularyStore.bootFromCache()
    CoroutineScope(Dispatchers.IO).launch {
        runCatching { MarketStore.refresh() }
        runCatching { VocabularyStore.refresh(businessId = "", locale = language) }
    }
}

/** The deep links that the account and common routes imply. */
private fun registerDeepLinks() = listOf(
    "/account" to AccountRoute.Root, "/account/update" to AccountRoute.Update, "/account/delete" to AccountRoute.Delete,
    "/account/language" to AccountRoute.SelectLanguage, "/account/addresses" to AccountRoute.Address,
    "/account/addresses/new" to AccountRoute.CreateAddress, "/account/addresses/select" to AccountRoute.Select,
    "/favorites" to AppCommonRoute.FavoritesList, "/settings/theme" to AppCommonRoute.SettingsTheme,
    "/support/help" to AppCommonRoute.SupportHelp, "/support/contact" to AppCommonRoute.SupportContact,
    "/about" to AppCommonRoute.About, "/policy" to AppCommonRoute.PolicyList,
    "/policy/privacy" to AppCommonRoute.PolicyPrivacy, "/policy/terms" to AppCommonRoute.PolicyTerms,
    "/policy/refund" to AppCommonRoute.PolicyRefund, "/policy/shipping" to AppCommonRoute.PolicyShipping,
).forEach { (path, route) -> DeepLinkRegistry.register(DeepLinkPattern(path) { route }) }

/** Starts the app; with the argument `gallery`, the design-system gallery instead; an argument such as `/favorites` is a deep link. */
fun main(args: Array<String>) {
    startApp()
    application {
        Window(
            onCloseRequest = ::exitApplication,
            title = AppConfig.shared().appName,
            state = rememberWindowState(size = DpSize(1200.dp, 720.dp)),
        ) {
            if ("gallery" in args) SeldaroWindow.shared().Content(onNavHostReady = {}) { DesignGallery() } else App(args.firstOrNull { it.startsWith("/") })
        }
    }
}
