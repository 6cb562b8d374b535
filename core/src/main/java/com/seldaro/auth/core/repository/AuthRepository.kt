/*
 * Restores the language and its texts from UserDefaults when the repository is built, falling back
 * to the first listed language and a default Localization. select stores both values and publishes
 * them together.
 */
package com.seldaro.auth.core.repository

import com.seldaro.core.feature.auth.model.Language
import com.seldaro.core.feature.locale.Localization
import com.seldaro.core.network.AppJson
import com.seldaro.storage.store.UserDefaults
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The app language and its UI texts, saved in [UserDefaults] so that a restart keeps the choice. */
class AuthRepository internal constructor(private val defaults: UserDefaults) {

    companion object {
        private const val LANGUAGE_KEY = "auth.language"
        private const val LOCALIZATION_KEY = "auth.localization"

        /** The languages the app offers; the first is the default. */
        val languages = listOf(Language("en", "English"), Language("hi", "Hindi"))
    }

    /**
     * A missing or unreadable saved value falls back to English, the first entry of languages.
     */
    private val _language = MutableStateFlow(stored(LANGUAGE_KEY) ?: languages.first())
    val language: StateFlow<Language> = _language

    private val _localization = MutableStateFlow(stored(LOCALIZATION_KEY) ?: Localization())

    /** The UI texts of [language]; English defaults until another language is chosen. */
    val localization: StateFlow<Localization> = _localization

    internal fun select(language: Language, localization: Localization) {
        // Both values are stored before the flows change, so a restart sees the same pair the UI
        // last showed.
        defaults.store(LANGUAGE_KEY, AppJson.json.encodeToString(language))
        defaults.store(LOCALIZATION_KEY, AppJson.json.encodeToString(localization))
        _language.value = language
        _localization.value = localization
    }

    /**
     * Returns null for an empty or undecodable value.
     */
    private inline fun <reified T> stored(key: String): T? =
        defaults.retrieve(key).takeIf { it.isNotEmpty() }?.let { runCatching { AppJson.json.decodeFromString<T>(it) }.getOrNull() }
}
