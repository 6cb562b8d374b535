package com.seldaro.ui.navigation.account

import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.createGraph
import com.seldaro.core.navigation.AccountRoute
import com.seldaro.ui.navigation.seldaroComposable

class AccountNavGraph {

    /**
     * Each call builds a new graph for the given controller; nothing here caches it.
     */
    fun navGraph(controller: NavHostController): NavGraph = controller.createGraph(
        startDestination = AccountRoute.Root
    ) {
        // Root is the start destination, so its entry must stay registered, or the graph has no
        // valid starting point.
        seldaroComposable<AccountRoute.Root>(ComposableSingletonsAccountNavGraphKt.`lambda$-1364686018`)
        seldaroComposable<AccountRoute.Home>(ComposableSingletonsAccountNavGraphKt.`lambda$1118109927`)
        seldaroComposable<AccountRoute.Address>(ComposableSingletonsAccountNavGraphKt.`lambda$-2027025082`)
        seldaroComposable<AccountRoute.Delete>(ComposableSingletonsAccountNavGraphKt.`lambda$-877192795`)
        seldaroComposable<AccountRoute.UpdateAddress>(ComposableSingletonsAccountNavGraphKt.`lambda$272639492`)
        seldaroComposable<AccountRoute.CreateAddress>(ComposableSingletonsAccountNavGraphKt.`lambda$1422471779`)
        seldaroComposable<AccountRoute.Update>(ComposableSingletonsAccountNavGraphKt.`lambda$-1722663230`)
        seldaroComposable<AccountRoute.SelectLanguage>(ComposableSingletonsAccountNavGraphKt.`lambda$-572830943`)
        seldaroComposable<AccountRoute.Select>(ComposableSingletonsAccountNavGraphKt.`lambda$577001344`)
    }
}
