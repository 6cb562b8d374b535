package com.seldaro.ui.locale

/**
 * Formats this amount as money in the given [currencyCode].
 */
fun Long.display(currencyCode: String): String = SeldaroFormat.money(this, currencyCode)
