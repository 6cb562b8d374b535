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
        seldaroComposable<AccountRoute.Root> { accountRootContent() }
        seldaroComposable<AccountRoute.Home> { accountHomeContent() }
        seldaroComposable<AccountRoute.Address> { accountAddressContent() }
        seldaroComposable<AccountRoute.Delete> { accountDeleteContent() }
        seldaroComposable<AccountRoute.UpdateAddress> { accountUpdateAddressContent() }
        seldaroComposable<AccountRoute.CreateAddress> { accountCreateAddressContent() }
        seldaroComposable<AccountRoute.Update> { accountUpdateContent() }
        seldaroComposable<AccountRoute.SelectLanguage> { accountSelectLanguageContent() }
        seldaroComposable<AccountRoute.Select> { accountSelectContent() }
    }
}
