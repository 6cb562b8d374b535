package com.seldaro.ui.screens.support

/**
 * One question of the Help screen; equality compares id, question and answer, not id alone.
 */
internal data class FAQ(
    val id: String,
    val question: String,
    val answer: String
)
