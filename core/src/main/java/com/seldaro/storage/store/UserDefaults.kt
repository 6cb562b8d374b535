/*
 * Keeps string settings in a properties file. The file is read once when an instance is built, and
 * a missing file just starts empty. Lookups come from memory, and every change rewrites the whole
 * file. Calls are synchronized per instance, but two instances over one file each keep their own
 * copy and see only what was on disk when they were built.
 */
package com.seldaro.storage.store

import java.io.File
import java.util.Properties

/**
 * Persistent key/value store of this machine: a properties file, by default
 * `~/.seldaro/user-defaults.properties`; system property `seldaro.userdefaults.file` points it elsewhere.
 */
class UserDefaults internal constructor(private val file: File) {

    companion object {
        /**
         * The path is fixed at the first shared() call.
         */
        private val shared by lazy {
            UserDefaults(
                File(
                    System.getProperty("seldaro.userdefaults.file")
                        ?: (System.getProperty("user.home") + "/.seldaro/user-defaults.properties")
                )
            )
        }

        fun shared(): UserDefaults = shared
    }

    private val values = Properties().apply {
        if (file.isFile) file.reader(Charsets.UTF_8).use { load(it) }
    }

    /** The value stored under [key], or "" when there is none. */
    @Synchronized
    fun retrieve(key: String): String = values.getProperty(key, "")

    @Synchronized
    fun store(key: String, value: String) {
        values.setProperty(key, value)
        save()
    }

    @Synchronized
    fun remove(key: String) {
        // Removing a key that is not there writes nothing.
        if (values.remove(key) != null) save()
    }

    private fun save() {
        file.parentFile?.mkdirs()
        file.writer(Charsets.UTF_8).use { values.store(it, null) }
    }
}
