/*
 * Supplies one composable content lambda for each app-wide screen: favorites, theme settings,
 * help, support, about and the policy pages. Each takes an AnimatedContentScope receiver and a
 * NavBackStackEntry but uses neither; it only builds a fresh screen object and renders its
 * Content. The lambdas share no state, so they can be read in any order.
 */
package com.seldaro.ui.navigation.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.seldaro.ui.screens.about.AboutScreen
import com.seldaro.ui.screens.favorites.FavoritesListScreen
import com.seldaro.ui.screens.policy.PolicyListScreen
import com.seldaro.ui.screens.policy.PrivacyPolicyScreen
import com.seldaro.ui.screens.policy.RefundPolicyScreen
import com.seldaro.ui.screens.policy.ShippingPolicyScreen
import com.seldaro.ui.screens.policy.TermsScreen
import com.seldaro.ui.screens.settings.ThemeSettingsScreen
import com.seldaro.ui.screens.support.ContactSupportScreen
import com.seldaro.ui.screens.support.HelpScreen

/**
 * Because these are properties of an object, each lambda is created once, and every read returns
 * that same instance.
 */
internal object ComposableSingletonsAppCommonNavGraphKt {
	/**
	 * The screen object is constructed anew whenever this lambda recomposes, since nothing
	 * remembers it.
	 */
	internal val favoritesListContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
		FavoritesListScreen().Content()
	}

	internal val themeSettingsContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
	{
		ThemeSettingsScreen().Content()
	}

	internal val helpContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
	{
		HelpScreen().Content()
	}

	internal val contactSupportContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
	{
		ContactSupportScreen().Content()
	}

	internal val aboutContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
	{
		AboutScreen().Content()
	}

	/**
	 * Route arguments in the back stack entry never reach this screen or the policy screens below.
	 */
	internal val policyListContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
	{
		PolicyListScreen().Content()
	}

	internal val privacyPolicyContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
	{
		PrivacyPolicyScreen().Content()
	}

	internal val termsContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
	{
		TermsScreen().Content()
	}

	internal val refundPolicyContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
	{
		RefundPolicyScreen().Content()
	}

	internal val shippingPolicyContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
	{
		ShippingPolicyScreen().Content()
	}
}
