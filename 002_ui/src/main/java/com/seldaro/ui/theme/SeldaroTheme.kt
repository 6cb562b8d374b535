/*
 * Keeps the theme mode and seed color as observable state, writes mode changes to shared storage,
 * and restores the saved mode once through load. reset brings back the defaults and lets the next
 * load read storage again.
 */
package com.seldaro.ui.theme

import androidx.compose.ui.graphics.Color
import com.seldaro.storage.store.UserDefaults
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object SeldaroTheme {
    private val _mode = MutableStateFlow(SeldaroThemeMode.SYSTEM)
    val mode: StateFlow<SeldaroThemeMode> = _mode
    private val _seedColor = MutableStateFlow(Color(0xFF4C6FFF))
    val seedColor: StateFlow<Color> = _seedColor

    /**
     * Set by load and cleared only by reset.
     */
    private var hydrated = false

    fun setMode(mode: SeldaroThemeMode) {
        _mode.value = mode
        // A failed write is ignored, so the in-memory mode still changes.
        runCatching { UserDefaults.shared().store("theme_mode", mode.toStorageValue()) }
    }

    fun setSeedColor(color: Color) {
        // Only held in memory; nothing here stores it.
        _seedColor.value = color
    }

    fun load() {
        if (hydrated) return
        // Set before reading, so a failed read still counts as loaded.
        hydrated = true

        val saved = runCatching {
            UserDefaults.shared().retrieve("theme_mode")
        }.getOrNull()
        // A missing or unknown value such as "sepia" maps to null and leaves the current mode
        // unchanged.
        savedModeOrNull(saved)?.let { _mode.value = it }
    }

    fun reset() {
        _mode.value = SeldaroThemeMode.SYSTEM
        _seedColor.value = Color(0xFF4C6FFF)
        hydrated = false
    }

    private fun SeldaroThemeMode.toStorageValue(): String = when (this) {
        SeldaroThemeMode.LIGHT -> "light"
        SeldaroThemeMode.DARK -> "dark"
        SeldaroThemeMode.BLACK -> "black"
        SeldaroThemeMode.SYSTEM -> "system"
    }

    internal fun savedModeOrNull(raw: String?): SeldaroThemeMode? = when (raw) {
        "light" -> SeldaroThemeMode.LIGHT
        "dark" -> SeldaroThemeMode.DARK
        "black" -> SeldaroThemeMode.BLACK
        "system" -> SeldaroThemeMode.SYSTEM
        else -> null
    }
}
