/*
 * Holds one notice's name, with version, license and URL as optional text.
 */
package com.seldaro.ui.notices

data class NoticeEntry(
    val name: String,
    val version: String = "",
    val license: String = "",
    val url: String = "",
)
