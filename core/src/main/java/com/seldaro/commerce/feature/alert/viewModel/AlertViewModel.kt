/*
 * Derives a dialog's visibility from two sources: a flag for each instance and, only for the
 * app-wide instance, AlertHandler's visible flag. The texts always come from AlertHandler. The
 * button actions are fixed no-op values, and the success and confirmation flags are always false.
 */
package com.seldaro.commerce.feature.alert.viewModel

import com.seldaro.commerce.feature.alert.handler.AlertHandler
import com.seldaro.core.app.AppViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * An alert dialog's state: visible while this instance's own dialog is shown ([showAlert]), or, for the root
 * `AlertView`'s ([appWide]), while the app-wide alert of [AlertHandler] is; the texts are the app-wide alert's.
 * [dismissAlert] closes the own dialog, and the app-wide alert too when [appWide].
 */
class AlertViewModel(private val appWide: Boolean = false) : AppViewModel() {
    private val handler = AlertHandler.shared()
    private val shown = MutableStateFlow(false)
    /**
     * Example: with appWide false, showing the app-wide alert leaves this false; with appWide
     * true, either source makes it true. The initial value matches the combine, so the first read
     * is right before it emits.
     */
    private val visible = combine(shown, handler.visible) { own, app -> own || (appWide && app) }
        .stateIn(scope, SharingStarted.Eagerly, appWide && handler.visible.value)

    val title: StateFlow<String> = handler.title
    val message: StateFlow<String> = handler.message

    /** Run by the dialog's buttons; the app-wide alert has no action of its own. */
    val onPositiveClick: StateFlow<() -> Unit> = MutableStateFlow {}
    val onNegativeClick: StateFlow<() -> Unit> = MutableStateFlow {}

    fun isAlertVisible(): StateFlow<Boolean> = visible

    /** `showAlert(title, message)` tells neither success nor confirmation, so every alert shows as an error. */
    fun isSuccess(): StateFlow<Boolean> = NO

    fun isConfirmation(): StateFlow<Boolean> = NO

    fun showAlert() {
        shown.value = true
    }

    fun dismissAlert() {
        shown.value = false
        // Clearing the handler hides the alert in every app-wide instance at once.
        if (appWide) handler.visible.value = false
    }

    private companion object {
        val NO: StateFlow<Boolean> = MutableStateFlow(false)
    }
}
