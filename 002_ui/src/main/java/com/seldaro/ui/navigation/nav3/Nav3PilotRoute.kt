package com.seldaro.ui.navigation.nav3

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Example `NavKey`-typed route for pilot apps that opt into Nav3 support.
 * Mirror this shape in your own module's route definitions.
 */
@Serializable
@ExperimentalSeldaroNav3
public sealed interface Nav3PilotRoute : NavKey {
    @Serializable
    public data object Home : Nav3PilotRoute

    /**
     * The id is the only state, so two Detail keys with the same id are equal.
     */
    @Serializable
    public data class Detail(val id: String) : Nav3PilotRoute

    @Serializable
    public data object Settings : Nav3PilotRoute
}
