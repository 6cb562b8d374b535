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
            seldaroComposable<AppCommonRoute.FavoritesList>(ComposableSingletonsAppCommonNavGraphKt.favoritesListContent)

            seldaroComposable<AppCommonRoute.SettingsTheme>(ComposableSingletonsAppCommonNavGraphKt.themeSettingsContent)

            seldaroComposable<AppCommonRoute.SupportHelp>(ComposableSingletonsAppCommonNavGraphKt.helpContent)

            seldaroComposable<AppCommonRoute.SupportContact>(ComposableSingletonsAppCommonNavGraphKt.contactSupportContent)

            seldaroComposable<AppCommonRoute.About>(ComposableSingletonsAppCommonNavGraphKt.aboutContent)

            // Policy index.
            seldaroComposable<AppCommonRoute.PolicyList>(ComposableSingletonsAppCommonNavGraphKt.policyListContent)

            // One destination per policy page.
            seldaroComposable<AppCommonRoute.PolicyPrivacy>(ComposableSingletonsAppCommonNavGraphKt.privacyPolicyContent)
            // Each policy route maps to one fixed policy screen, so a new policy page needs its own
            // route and entry here.
            seldaroComposable<AppCommonRoute.PolicyTerms>(ComposableSingletonsAppCommonNavGraphKt.termsContent)
            seldaroComposable<AppCommonRoute.PolicyRefund>(ComposableSingletonsAppCommonNavGraphKt.refundPolicyContent)
            seldaroComposable<AppCommonRoute.PolicyShipping>(ComposableSingletonsAppCommonNavGraphKt.shippingPolicyContent)

        }
    }
}
