/*
 * Covers SeldaroStrings from the Compose side, plus SeldaroFormat.money. seldaroString and
 * seldaroPluralString must show the right text and recompose when the language changes or a bundle
 * arrives after first composition. SeldaroLayoutDirection must follow the language's direction
 * when RTL is enabled. tearDown applies a fresh LocaleConfig because the strings object is shared
 * between tests.
 */
package com.seldaro.ui.locale

import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.LayoutDirection
import com.seldaro.core.feature.money.Money
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class SeldaroStringsTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        SeldaroStrings.applyConfig(LocaleConfig())
    }

    @Test
    fun registeredStringShowsAndFollowsTheLanguage() {
        UiStrings.ensureRegistered()
        rule.setContent { Text(seldaroString("ui", "select_language")) }
        rule.onNodeWithText("Select Language").assertExists()
        // The Hindi value is merged under "ui.select_language" before the switch, so the same
        // composable shows it after setLanguage("hi").
        SeldaroStrings.mergeServerBundle("hi", mapOf("ui.select_language" to "भाषा चुनें"))
        SeldaroStrings.setLanguage("hi")
        rule.onNodeWithText("भाषा चुनें").assertExists()
    }

    @Test
    fun pluralAndParameterStringsRecomposeWhenTheirBundleArrives() {
        // These texts are composed before the test bundle exists, and the assertions below show
        // they update once it is registered.
        rule.setContent {
            Text(seldaroPluralString("test", "items", 3))
            Text(seldaroString("test", "greet", mapOf("name" to "Asha")))
        }
        SeldaroStrings.registerBundle(
            "en", "test", mapOf("items.one" to "{count} item", "items.other" to "{count} items", "greet" to "Hi {name}"),
        )
        // A count of 3 selects "items.other", which gives "{count} items" with the count filled
        // in.
        rule.onNodeWithText("3 items").assertExists()
        rule.onNodeWithText("Hi Asha").assertExists()
    }

    @Test
    fun moneyUsesTheCurrencyExponentAndGrouping() {
        // Amounts are in minor units. 123456789 with exponent 2 is 1234567.89, grouped Indian
        // style as 12,34,567. USD groups by thousands, and JPY has exponent 0, so -1234567 stays
        // whole with the sign before the symbol.
        assertEquals("₹12,34,567.89", SeldaroFormat.money(Money(123456789), "INR"))
        assertEquals("$1,234,567.05", SeldaroFormat.money(Money(123456705), "USD"))
        assertEquals("-¥1,234,567", SeldaroFormat.money(Money(-1234567), "JPY"))
    }

    @Test
    fun rtlLanguageLaysOutRightToLeft() {
        // RTL must be enabled in the config before "ar" can flip the direction.
        SeldaroStrings.applyConfig(LocaleConfig().apply { enableRTL = true })
        var direction: LayoutDirection? = null
        rule.setContent { SeldaroLayoutDirection { direction = LocalLayoutDirection.current } }
        SeldaroStrings.setLanguage("ar")
        // direction is captured during composition, so runOnIdle reads it only after the language
        // change has recomposed.
        rule.runOnIdle { assertEquals(LayoutDirection.Rtl, direction) }
        SeldaroStrings.setLanguage("en")
        rule.runOnIdle { assertEquals(LayoutDirection.Ltr, direction) }
    }
}
