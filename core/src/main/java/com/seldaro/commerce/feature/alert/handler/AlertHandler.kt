/*
 * Holds one app-wide alert as three flows that AlertViewModel reads. showAlert sets the texts
 * before visibility, so the texts are in place when visible turns true. Dismissal happens when
 * visible is cleared from outside.
 */
package com.seldaro.commerce.feature.alert.handler

import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the app-wide alert that the root `AlertView` shows. */
class AlertHandler private constructor() {

    companion object {
        private val shared = AlertHandler()

        fun shared(): AlertHandler = shared
    }

    internal val visible = MutableStateFlow(false)
    internal val title = MutableStateFlow("")
    internal val message = MutableStateFlow("")

    /** Shows [title] and [message] in the app-wide alert until it is dismissed. */
    fun showAlert(title: String, message: String) {
        this.title.value = title
        this.message.value = message
        visible.value = true
    }
}
