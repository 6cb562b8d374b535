/*
 * Registers the ui layer's network, repository, native-handler and navigation classes as Koin
 * singletons, so every lookup of one of these types within a Koin application returns one shared
 * instance, built when it is first requested.
 */
package com.seldaro.ui.di

import com.seldaro.ui.core.mediaFile.handler.MediaFileHandler
import com.seldaro.ui.core.mediaFile.network.MediaFileNetwork
import com.seldaro.ui.core.mediaFile.repository.MediaFileRepository
import com.seldaro.ui.locale.network.VocabularyBundleNetwork
import com.seldaro.ui.market.network.MarketBundleNetwork
import com.seldaro.ui.media.ImagePicker
import com.seldaro.ui.native_.notifications.PushNotifications
import com.seldaro.ui.navigation.deeplink.DeepLinkHandler
import com.seldaro.ui.navigation.external.ExternalBrowserService
import com.seldaro.ui.navigation.navigator.AppNavigator
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for `:ui`.
 *
 * Register in your app's Koin application graph.
 */
public val uiModule: Module = module {
    // Network
    single { VocabularyBundleNetwork() }
    // Each constructor here takes no arguments, so none of these singletons receives another from
    // the graph.
    single { MediaFileNetwork() }
    single { MarketBundleNetwork() }

    // Repository
    single { MediaFileRepository() }

    // Native handlers
    single { MediaFileHandler() }
    // Because these are singletons, any state that ImagePicker or PushNotifications holds is
    // shared by every caller.
    single { ImagePicker() }
    single { PushNotifications() }

    // Navigation
    single { AppNavigator() }
    single { DeepLinkHandler() }
    single { ExternalBrowserService() }
}
