/*
 * Declares the account section's navigation destinations as serializable singletons under
 * TypeSafeRoute, so routes can be passed as objects.
 */
package com.seldaro.core.navigation

import kotlinx.serialization.Serializable

/** Routes of the account section: profile, addresses, language, deletion. */
@Serializable
sealed interface AccountRoute : TypeSafeRoute {
    /**
     * Each route is a data object, so there is one instance, and its equality and toString use its
     * name.
     */
    @Serializable
    data object Root : AccountRoute

    @Serializable
    data object Home : AccountRoute

    @Serializable
    data object Update : AccountRoute

    @Serializable
    data object Delete : AccountRoute

    @Serializable
    data object SelectLanguage : AccountRoute

    @Serializable
    data object Address : AccountRoute

    @Serializable
    data object CreateAddress : AccountRoute

    @Serializable
    data object UpdateAddress : AccountRoute

    /** Picking an address. */
    @Serializable
    data object Select : AccountRoute
}
