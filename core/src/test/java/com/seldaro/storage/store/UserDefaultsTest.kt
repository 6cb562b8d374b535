/*
 * Checks that UserDefaults persists to its file: a new instance on the same file sees stored
 * values, even ones with =, quotes and non-ASCII, and sees removals.
 */
package com.seldaro.storage.store

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class UserDefaultsTest {
    @Test
    fun valuesPersistAcrossInstancesAndRemovalToo() {
        // createTempFile only reserves a unique name; deleting it lets UserDefaults start with no
        // file.
        val file = File.createTempFile("user-defaults", ".properties").apply { delete(); deleteOnExit() }
        UserDefaults(file).apply {
            store("theme_mode", "dark")
            store("vocabulary.bundle.json", """{"terms":{"a=b":"ä"}}""")
        }
        val reopened = UserDefaults(file)
        assertEquals("dark", reopened.retrieve("theme_mode"))
        assertEquals("""{"terms":{"a=b":"ä"}}""", reopened.retrieve("vocabulary.bundle.json"))
        reopened.remove("theme_mode")
        assertEquals("", UserDefaults(file).retrieve("theme_mode"))
    }
}
