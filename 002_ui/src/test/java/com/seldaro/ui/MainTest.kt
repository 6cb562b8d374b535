package com.seldaro.ui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test

class MainTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun startContentComposes() {
        rule.setContent { App() }
        rule.onNodeWithText("Seldaro").assertIsDisplayed()
    }
}
