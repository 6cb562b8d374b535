package com.seldaro.ui.native_.notifications

import com.seldaro.core.di.SeldaroKoin

class PushNotifications {

    companion object {
        // Resolves the shared instance from the Koin root scope.
        fun shared(): PushNotifications = SeldaroKoin.get()
    }

    /**
     * All three hooks default to no-ops, so calling one before assignment does nothing.
     */
    var requestPermission: () -> Unit = {}

    var onPermissionChange: (Boolean) -> Unit = {}

    var onTokenReceived: (String) -> Unit = {}
}
