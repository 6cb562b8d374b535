package com.seldaro.ui.locale

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

/**
 * Resolves a localized string by module and key.
 * Recomposes when the current language or the strings revision changes.
 *
 * Usage:
 *   val label = seldaroString("login", "submit_button")
 *   val whatsAppMessage = seldaroString("login", "otp_message", mapOf("code" to otp))
 *   val err = seldaroString("login", "err_invalid_phone")
 */
@Composable
fun seldaroString(module: String, key: String): String {
    // Each collectAsState call subscribes this composition, so a new language or revision reruns
    // the function and re-resolves the key.
    val language by SeldaroStrings.currentLanguage.collectAsState()
    val revision by SeldaroStrings.revision.collectAsState()
    // Reading both states subscribes this composition to their changes.
    language
    revision
    // Resolution is not observed by itself; only the states read above cause the string to be
    // recomputed.
    return SeldaroStrings.resolve(module, key)
}

/**
 * Resolves a plural string for [count].
 * Example: seldaroPluralString("common", "items_count", count)
 */
@Composable
fun seldaroPluralString(module: String, key: String, count: Int): String {
    val language by SeldaroStrings.currentLanguage.collectAsState()
    val revision by SeldaroStrings.revision.collectAsState()
    // Reading both states subscribes this composition to language and string changes.
    language
    revision
    // The count reaches resolve as an argument, so a new count re-resolves the key whenever the
    // caller recomposes.
    return SeldaroStrings.resolve(module, key, count)
}

/**
 * Resolves a string with named parameter interpolation.
 */
@Composable
fun seldaroString(module: String, key: String, params: Map<String, String>): String {
    val language by SeldaroStrings.currentLanguage.collectAsState()
    val revision by SeldaroStrings.revision.collectAsState()
    // Reading both states subscribes this composition to language and string changes.
    language
    revision
    return SeldaroStrings.resolve(module, key, params)
}
