/*
 * Builds the account section's navigation graph on a given NavHostController. It starts at
 * AccountRoute.Root and uses seldaroComposable to pair each of nine account route types with a
 * content value.
 */
package com.seldaro.ui.navigation.account

import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.createGraph
import com.seldaro.core.navigation.AccountRoute
import com.seldaro.ui.navigation.seldaroComposable

class AccountNavGraph {

    /**
     * Each call builds a new NavGraph, which the caller must set or nest. The start destination
     * has to be one of the routes registered in this block.
     */
    fun navGraph(controller: NavHostController): NavGraph = controller.createGraph(
        startDestination = AccountRoute.Root
    ) {
        // Root is registered here as well as named as the start, so the graph can resolve it.
        seldaroComposable<AccountRoute.Root>(ComposableSingletonsAccountNavGraphKt.accountContent)
        seldaroComposable<AccountRoute.Home>(ComposableSingletonsAccountNavGraphKt.loginContent)
        seldaroComposable<AccountRoute.Address>(ComposableSingletonsAccountNavGraphKt.addressListContent)
        seldaroComposable<AccountRoute.Delete>(ComposableSingletonsAccountNavGraphKt.deleteAccountContent)
        seldaroComposable<AccountRoute.UpdateAddress>(ComposableSingletonsAccountNavGraphKt.editAddressContent)
        seldaroComposable<AccountRoute.CreateAddress>(ComposableSingletonsAccountNavGraphKt.createAddressContent)
        seldaroComposable<AccountRoute.Update>(ComposableSingletonsAccountNavGraphKt.updateAccountContent)
        seldaroComposable<AccountRoute.SelectLanguage>(ComposableSingletonsAccountNavGraphKt.selectLanguageContent)
        seldaroComposable<AccountRoute.Select>(ComposableSingletonsAccountNavGraphKt.selectAddressContent)
    }
}
