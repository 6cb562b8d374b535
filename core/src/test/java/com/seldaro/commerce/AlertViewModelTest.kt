/*
 * Checks that an app-wide alert raised through AlertHandler shows only in the view model built
 * with appWide = true. It also checks that a card's own dialog is shown and dismissed
 * independently of that alert.
 */
package com.seldaro.commerce

import com.seldaro.commerce.feature.alert.handler.AlertHandler
import com.seldaro.commerce.feature.alert.viewModel.AlertViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class AlertViewModelTest {
    @Before
    fun setUp() = Dispatchers.setMain(Dispatchers.Unconfined)

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun appAlertShowsInTheRootViewUntilDismissedAndACardDialogStaysItsOwn() {
        val root = AlertViewModel(appWide = true)
        val card = AlertViewModel()
        // The alert is raised through the shared handler, not through either view model.
        AlertHandler.shared().showAlert(title = "Language", message = "Hindi selected")
        assertTrue(root.isAlertVisible().value)
        assertEquals("Language" to "Hindi selected", root.title.value to root.message.value)
        // A card's own dialog stays hidden under the app-wide alert, and its dismissal leaves that alert up.
        assertFalse(card.isAlertVisible().value)
        card.dismissAlert()
        assertTrue(root.isAlertVisible().value)

        root.dismissAlert()
        assertFalse(root.isAlertVisible().value)

        card.showAlert()
        assertTrue(card.isAlertVisible().value)
        // Showing the card's dialog does not raise the app-wide one.
        assertFalse(root.isAlertVisible().value)
        card.dismissAlert()
        assertFalse(card.isAlertVisible().value)
    }
}
