/*
 * Lists the platforms an AppConfig can name; Desktop is its default.
 */
package com.seldaro.core.app

/** The platform an app build runs on. */
enum class PlatformType {
    iOS, Android, Web, Windows, linux, Mac, Mobile, Desktop
}
