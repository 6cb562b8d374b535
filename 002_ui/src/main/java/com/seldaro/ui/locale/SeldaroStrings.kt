/*
 * Resolves UI text by module and key from several layered string maps held in one process-wide
 * object, with plural and placeholder variants built on the same lookup. Bundles, server strings,
 * overrides and vocabulary are filled by the register, merge, load and set methods, and every such
 * change increments revision so that observers of that flow can re-read text. The current language
 * flow selects which language's maps are searched before the English ones.
 */
package com.seldaro.ui.locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object SeldaroStrings {

    /**
     * Counter only: its value carries no meaning beyond changing, starting at 0 and rising by one
     * per mutation.
     */
    private val _revision = MutableStateFlow(0)
    val revision: StateFlow<Int> = _revision

    private fun bumpRevision() {
        _revision.value += 1
    }

    private val _currentLanguage = MutableStateFlow("en")
    val currentLanguage: StateFlow<String> = _currentLanguage

    fun setLanguage(language: String) {
        _currentLanguage.value = language
    }

    fun resolve(module: String, key: String): String = resolveInternal(module, key)

    /**
     * Picks key.zero, key.one or key.other by count, with negatives falling into other. For count
     * 1 and key "items" it looks up "items.one" and puts "1" in place of {count}. A miss is
     * detected because resolveInternal hands back the key unchanged, and in that case the plain
     * key is used.
     */
    fun resolve(module: String, key: String, count: Int): String {
        val suffix = when (count) {
            0 -> "zero"
            1 -> "one"
            else -> "other"
        }
        val pluralKey = "$key.$suffix"
        val translated = resolveInternal(module, pluralKey)
        return if (translated != pluralKey) {
            translated.replace("{count}", count.toString())
        } else {
            resolve(module, key).replace("{count}", count.toString())
        }
    }

    fun resolve(module: String, key: String, params: Map<String, String>): String {
        var result = resolve(module, key)
        params.forEach { (name, value) -> result = result.replace("{$name}", value) }
        return result
    }

    /**
     * Nested as language, then module, then key, whereas server strings use one flat map per
     * language keyed "module.key".
     */
    private val bundles = mutableMapOf<String, MutableMap<String, Map<String, String>>>()
    private val serverBundles = mutableMapOf<String, MutableMap<String, String>>()
    private var overrides: Map<String, String> = emptyMap()
    private var vocabulary: Map<String, String> = emptyMap()

    fun registerBundle(language: String, module: String, strings: Map<String, String>) {
        bundles.getOrPut(language) { mutableMapOf() }[module] = strings
        bumpRevision()
    }

    fun mergeServerBundle(language: String, strings: Map<String, String>) {
        if (strings.isEmpty()) return
        serverBundles.getOrPut(language) { mutableMapOf() }.putAll(strings)
        bumpRevision()
    }

    fun loadFromJson(language: String, json: String) {
        // The top level must map module names to objects of primitive values. Other shapes throw
        // from jsonObject or jsonPrimitive, and any modules handled before the error stay
        // registered.
        val root = Json.parseToJsonElement(json).jsonObject
        root.forEach { (module, value) ->
            val strings = value.jsonObject.mapValues { it.value.jsonPrimitive.content }
            registerBundle(language, module, strings)
        }
        bumpRevision()
    }

    fun setOverrides(tenantOverrides: Map<String, String>) {
        overrides = tenantOverrides
        bumpRevision()
    }

    var localeConfig: LocaleConfig? = null
        private set

    fun applyConfig(config: LocaleConfig) {
        localeConfig = config
        _currentLanguage.value = config.defaultLanguage
        bumpRevision()
    }

    fun reset() {
        bundles.clear()
        serverBundles.clear()
        overrides = emptyMap()
        vocabulary = emptyMap()
        localeConfig = null
        _currentLanguage.value = "en"
        bumpRevision()
    }

    // Lookup order: overrides, current language (server, then bundled), English (server, then bundled), key itself.
    private fun resolveInternal(module: String, key: String): String {
        val composite = "$module.$key"

        // Vocabulary lookups ignore the current language and the English maps.
        if (module == "vocab") {
            return resolveVocabulary(composite, key)
        }

        val lang = _currentLanguage.value
        overrides[composite]?.let { return it }
        serverBundles[lang]?.get(composite)?.let { return it }
        bundles[lang]?.get(module)?.get(key)?.let { return it }
        serverBundles["en"]?.get(composite)?.let { return it }
        bundles["en"]?.get(module)?.get(key)?.let { return it }
        return key
    }

    private fun resolveVocabulary(composite: String, key: String): String {
        overrides[composite]?.let { return it }
        vocabulary[key]?.let { return it }
        VocabularyStrings.BASE[key]?.let { return it }
        return key
    }

    fun replaceVocabulary(terms: Map<String, String>) {
        // Blank terms are dropped, so those keys fall through to VocabularyStrings.BASE.
        vocabulary = terms.filterValues { it.isNotBlank() }
        bumpRevision()
    }

    fun clearVocabulary() {
        vocabulary = emptyMap()
        bumpRevision()
    }
}
