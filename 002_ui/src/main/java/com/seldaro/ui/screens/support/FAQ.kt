package com.seldaro.ui.screens.support

/**
 * File-private; equality compares id, question and answer, not id alone.
 */
private data class FAQ(
    val id: String,
    val question: String,
    val answer: String
)
