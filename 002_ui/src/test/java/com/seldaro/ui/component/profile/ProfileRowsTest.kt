/*
 * Checks that ProfileRow and MobileRow read the signed-in user through an AuthViewModel and pass
 * each tap to the lambda the caller gave them. The session sits in the shared AuthHandler, so
 * tearDown clears it after each test and no user carries over into other tests.
 */
package com.seldaro.ui.component.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.auth.core.viewModel.AuthViewModel
import com.seldaro.core.feature.auth.model.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ProfileRowsTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() = AuthHandler.shared().clearSession()

    @Test
    fun rowsShowTheSignedInUserAndTheirTapsReachTheCaller() {
        // The session is stored first, so it is already there when the view model is built and the
        // rows are composed.
        AuthHandler.shared().storeSession(User(id = "u1", name = "Asha", mobile = "9876543210"), "t", "r", "2099-01-01T00:00:00")
        val viewModel = AuthViewModel()
        val taps = mutableListOf<String>()
        rule.setContent {
            Column {
                ProfileRow(viewModel) { taps += "profile" }
                MobileRow(viewModel) { taps += "mobile" }
            }
        }
        rule.onNodeWithText("Asha").performClick()
        rule.onNodeWithText("9876543210").performClick()
        // runOnIdle reads the list after both clicks are handled, and the order shows that each
        // row fired only its own callback.
        rule.runOnIdle { assertEquals(listOf("profile", "mobile"), taps) }
    }
}
