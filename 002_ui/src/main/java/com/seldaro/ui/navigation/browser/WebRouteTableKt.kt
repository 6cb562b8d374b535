@file:JvmName("WebRouteTableKt")

package com.seldaro.ui.navigation.browser

/**
 * Builds a [WebRouteTable] mapping the browser URL to navigation, registering screens through
 * [WebRouteTableBuilder.screen] and optionally [WebRouteTableBuilder.deepLinks].
 *
 * @param basePath the app's mount path on the host (`/app`); screens are addressed beneath it.
 */
fun webRouteTable(
    basePath: String = "/app",
    build: WebRouteTableBuilder.() -> Unit,
): WebRouteTable {
    val builder = WebRouteTableBuilder()
    builder.build()
    // basePath gets a leading slash and loses its edge slashes ("app/" becomes "/app"), and the
    // entries are copied so the table keeps its own list.
    return WebRouteTable(
        basePath = "/" + basePath.trim('/'),
        entries = builder.entries.toList(),
        useDeepLinkRegistry = builder.useDeepLinkRegistry,
    )
}
