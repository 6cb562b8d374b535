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
            seldaroComposable<AppCommonRoute.FavoritesList> { backStackEntry ->
                FavoritesListScreen()
            }

            seldaroComposable<AppCommonRoute.SettingsTheme> { backStackEntry ->
                SettingsThemeScreen()
            }

            seldaroComposable<AppCommonRoute.SupportHelp> { backStackEntry ->
                SupportHelpScreen()
            }

            seldaroComposable<AppCommonRoute.SupportContact> { backStackEntry ->
                SupportContactScreen()
            }

            seldaroComposable<AppCommonRoute.About> { backStackEntry ->
                AboutScreen()
            }

            // Policy index.
            seldaroComposable<AppCommonRoute.PolicyList> { backStackEntry ->
                PolicyListScreen()
            }

            // One destination per policy page.
            seldaroComposable<AppCommonRoute.PolicyPrivacy> { backStackEntry ->
                PolicyDetailScreen(page = PolicyPage.Privacy)
            }
            // Each policy route maps to one fixed PolicyPage, so a new policy page needs its own
            // route and entry here.
            seldaroComposable<AppCommonRoute.PolicyTerms> { backStackEntry ->
                PolicyDetailScreen(page = PolicyPage.Terms)
            }
            seldaroComposable<AppCommonRoute.PolicyRefund> { backStackEntry ->
                PolicyDetailScreen(page = PolicyPage.Refund)
            }
            seldaroComposable<AppCommonRoute.PolicyShipping> { backStackEntry ->
                PolicyDetailScreen(page = PolicyPage.Shipping)
            }

        }
    }
}
