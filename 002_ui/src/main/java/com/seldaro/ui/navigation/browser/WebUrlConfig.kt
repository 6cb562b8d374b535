package com.seldaro.ui.navigation.browser

/**
 * The browser routing configuration. Holds the [WebRouteTable] used to map the address bar to
 * app routes; installed into [WebUrlRoutes].
 *
 * @property table the route table.
 */
data class WebUrlConfig(
    val table: WebRouteTable,
)
