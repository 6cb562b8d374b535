package com.seldaro.ui.screens.about

/**
 * File-private, so only code in this file can build it; equality compares title and route.
 */
private data class LegalLink(val title: String, val route: String)
