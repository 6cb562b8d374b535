package com.seldaro.ui.screens.about

/**
 * The About screen's legal row: [route] names a policy page (its serial name). Equality compares title and route.
 */
internal data class LegalLink(val title: String, val route: String)
