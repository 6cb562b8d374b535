/*
 * Declares app-wide destinations, from lists and settings to support, policy and wallet pages, as
 * serializable singleton routes.
 */
package com.seldaro.core.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * App-wide routes. The policy pages carry the serial names that the About and policy screens
 * navigate to as string routes (`policy/privacy`…).
 */
@Serializable
sealed interface AppCommonRoute : TypeSafeRoute {
    /**
     * Routes without SerialName keep the default serial name, the fully qualified class name, so
     * moving or renaming them changes it.
     */
    @Serializable
    data object FavoritesList : AppCommonRoute

    @Serializable
    data object SettingsTheme : AppCommonRoute

    @Serializable
    data object SupportHelp : AppCommonRoute

    @Serializable
    data object SupportContact : AppCommonRoute

    @Serializable
    data object About : AppCommonRoute

    @Serializable
    data object PolicyList : AppCommonRoute

    /**
     * SerialName replaces the default serial name with the string route that screens navigate to;
     * changing it breaks those string navigations.
     */
    @Serializable
    @SerialName("policy/privacy")
    data object PolicyPrivacy : AppCommonRoute

    @Serializable
    @SerialName("policy/terms")
    data object PolicyTerms : AppCommonRoute

    @Serializable
    @SerialName("policy/refund")
    data object PolicyRefund : AppCommonRoute

    @Serializable
    @SerialName("policy/shipping")
    data object PolicyShipping : AppCommonRoute

    @Serializable
    data object OrderList : AppCommonRoute

    @Serializable
    data object WalletHome : AppCommonRoute

    @Serializable
    data object TransactionList : AppCommonRoute

    @Serializable
    data object OfferList : AppCommonRoute

    @Serializable
    data object NotificationList : AppCommonRoute
}
