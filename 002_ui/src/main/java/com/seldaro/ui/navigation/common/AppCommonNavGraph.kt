package com.seldaro.ui.navigation.common

import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.createGraph
import com.seldaro.core.navigation.AppCommonRoute
import com.seldaro.ui.navigation.seldaroComposable

/**
 * App-wide nav graph owning the [AppCommonRoute] destinations (favorites, settings, support,
 * about and policy pages), starting at [AppCommonRoute.FavoritesList].
 */
class AppCommonNavGraph {
    /**
     * Each call builds a new graph from the controller, and the start destination must be one of
     * the routes registered below.
     */
    fun navGraph(controller: NavHostController): NavGraph {
        return controller.createGraph(startDestination = AppCommonRoute.FavoritesList) {

            // FavoritesList is the start destination, so it has to stay registered here.
            seldaroComposable<AppCommonRoute.FavoritesList>(ComposableSingletonsAppCommonNavGraphKt.`lambda$-1876290722`)

            seldaroComposable<AppCommonRoute.SettingsTheme>(ComposableSingletonsAppCommonNavGraphKt.`lambda$-534097643`)

            seldaroComposable<AppCommonRoute.SupportHelp>(ComposableSingletonsAppCommonNavGraphKt.`lambda$1755378774`)

            seldaroComposable<AppCommonRoute.SupportContact>(ComposableSingletonsAppCommonNavGraphKt.`lambda$-250112105`)

            seldaroComposable<AppCommonRoute.About>(ComposableSingletonsAppCommonNavGraphKt.`lambda$2039364312`)

            // Policy index.
            seldaroComposable<AppCommonRoute.PolicyList>(ComposableSingletonsAppCommonNavGraphKt.`lambda$33873433`)

            // One destination per policy page.
            seldaroComposable<AppCommonRoute.PolicyPrivacy>(ComposableSingletonsAppCommonNavGraphKt.`lambda$-1971617446`)
            // Each policy route maps to one fixed policy screen, so a new policy page needs its own
            // route and entry here.
            seldaroComposable<AppCommonRoute.PolicyTerms>(ComposableSingletonsAppCommonNavGraphKt.`lambda$317858971`)
            seldaroComposable<AppCommonRoute.PolicyRefund>(ComposableSingletonsAppCommonNavGraphKt.`lambda$-1687631908`)
            seldaroComposable<AppCommonRoute.PolicyShipping>(ComposableSingletonsAppCommonNavGraphKt.`lambda$601844509`)

        }
    }
}
