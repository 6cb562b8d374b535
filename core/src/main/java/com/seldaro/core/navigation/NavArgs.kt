/*
 * Carries an optional address id and an untyped key/value map to a screen; callers cast what
 * getArgs returns, and a repeated key overwrites the earlier value.
 */
package com.seldaro.core.navigation

/** Arguments handed to a screen alongside a navigation: the [addressId] to edit and keyed values. */
class NavArgs(val addressId: String = "") {
    private val args = mutableMapOf<String, Any>()

    /** Stores [value] under [key]; returns this, so calls chain. */
    fun addArgs(key: String, value: Any): NavArgs {
        args[key] = value
        return this
    }

    fun getArgs(key: String): Any? = args[key]
}
