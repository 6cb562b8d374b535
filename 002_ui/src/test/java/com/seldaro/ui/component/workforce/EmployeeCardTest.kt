/*
 * Renders an EmployeeCard for one employee and checks that its email, the dial code joined to the
 * mobile, and the job type are shown. Tapping the card must pass the same EmployeeWithUser back.
 * Koin is global, so stopKoin after each test lets the next startKoin succeed.
 */
package com.seldaro.ui.component.workforce

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.seldaro.core.feature.employee.model.EmployeeWithUser
import com.seldaro.ui.di.uiModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class EmployeeCardTest {
    @get:Rule
    val rule = createComposeRule()

    /** The avatar's ImageView finds its media handler in the app's Koin container, as at the start. */
    @Before
    fun setUp() {
        startKoin { modules(uiModule) }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsTheEmployeeAndHandsItBackOnTap() {
        val employee = EmployeeWithUser(name = "Ravi", email = "ravi@example.com", dialCode = "+91", mobile = "98765", jobTypeName = "Cashier")
        val tapped = mutableListOf<EmployeeWithUser>()
        rule.setContent { EmployeeCard(employee) { tapped += it } }
        // useUnmergedTree finds each text on its own node even when the card's semantics merge its
        // children. The dial code and mobile appear joined with no space.
        listOf("ravi@example.com", "+9198765", "Cashier").forEach { rule.onNodeWithText(it, useUnmergedTree = true).assertExists() }
        rule.onNodeWithText("Ravi", useUnmergedTree = true).performClick()
        // The tapped list holds the very employee that was passed in, exactly once.
        rule.runOnIdle { assertEquals(listOf(employee), tapped) }
    }
}
