package com.seldaro.ui.locale

import com.seldaro.core.feature.money.IsoCurrency
import com.seldaro.core.feature.money.Money
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Seldaro formatting helpers. These are plain functions, not composables.
 */
object SeldaroFormat {

    // Common ISO-4217 currency symbols; we fall back to the code for unknown currencies.
    private val currencySymbols: Map<String, String> = mapOf(
        "INR" to "₹",
        "USD" to "$",
        "EUR" to "€",
        "GBP" to "£",
        "JPY" to "¥",
        "CNY" to "¥",
        "KRW" to "₩",
        "AED" to "د.إ",
        "SAR" to "﷼",
        "AUD" to "A$",
        "CAD" to "C$",
        "SGD" to "S$",
        "CHF" to "CHF",
        "RUB" to "₽",
        "BRL" to "R$",
        "ZAR" to "R",
        "THB" to "฿",
        "MYR" to "RM",
        "IDR" to "Rp",
        "PHP" to "₱",
        "BDT" to "৳",
        "PKR" to "₨",
        "LKR" to "₨",
        "NPR" to "₨",
    )

    /**
     * Format a minor-unit [amount] for [currencyCode] using its ISO-4217 minor exponent.
     * Currencies in [INDIAN_GROUPING_CURRENCIES] use the Indian lakh grouping; others use groups of three.
     * [symbol] defaults to the known symbol, else the currency code.
     */
    fun money(
        amount: Long,
        currencyCode: String,
        symbol: String? = null,
    ): String {
        // An explicit symbol overrides the table, and unknown codes print the code itself, for
        // example "XYZ1,000".
        val actualSymbol = symbol ?: currencySymbols[currencyCode] ?: currencyCode
        val negative = amount < 0
        val absMinor = kotlin.math.abs(amount)
        val exponent = IsoCurrency.exponentFor(currencyCode)
        val factor = IsoCurrency.scaleFor(currencyCode)

        // With a factor of 100, 123456 minor units split into 1234 and 56, giving ₹1,234.56.
        val intPart = absMinor / factor
        val intGrouped = if (currencyCode in INDIAN_GROUPING_CURRENCIES) {
            formatIndianGrouping(intPart)
        } else {
            formatWesternGrouping(intPart)
        }

        // The sign goes before the symbol, and grouping only ever sees the absolute value, so
        // output looks like "-₹1,234.56".
        val signPrefix = if (negative) "-" else ""
        return if (exponent == 0) {
            "$signPrefix$actualSymbol$intGrouped"
        } else {
            // padStart keeps leading zeros in the fraction: 5 minor units at exponent 2 print as
            // "05", not "5".
            val fracPart = (absMinor % factor).toString().padStart(exponent, '0')
            "$signPrefix$actualSymbol$intGrouped.$fracPart"
        }
    }

    /** [money] for a [Money] amount, read in its minor units. */
    fun money(
        amount: Money,
        currencyCode: String,
        symbol: String? = null,
    ): String = money(amount.minorUnits, currencyCode, symbol)

    /**
     * Format an [instant] as a short locale-aware date string.
     * Uses the current Seldaro language: hi → "18/04/2026", other languages → "Apr 18, 2026".
     */
    fun date(instant: Instant): String {
        val tz = TimeZone.currentSystemDefault()
        val ldt = instant.toLocalDateTime(tz)
        // This is a plain read of the current value, so a composable calling it is not subscribed
        // to language changes.
        val lang = SeldaroStrings.currentLanguage.value
        return if (lang == "hi") {
            val day = ldt.dayOfMonth.toString().padStart(2, '0')
            val month = ldt.monthNumber.toString().padStart(2, '0')
            "$day/$month/${ldt.year}"
        } else {
            // The enum name, such as APRIL, becomes "Apr".
            val month = ldt.month.name.take(3).lowercase().replaceFirstChar { it.uppercase() }
            "$month ${ldt.dayOfMonth}, ${ldt.year}"
        }
    }

    /**
     * Format [value] with locale-appropriate grouping separators.
     * en → Western (1,000,000)
     * hi → Indian   (10,00,000)
     */
    fun number(value: Long): String {
        val lang = SeldaroStrings.currentLanguage.value
        val negative = value < 0L
        val abs = kotlin.math.abs(value)
        val grouped = if (lang == "hi") formatIndianGrouping(abs) else formatWesternGrouping(abs)
        return if (negative) "-$grouped" else grouped
    }

    /**
     * Format [instant] as a relative time string (e.g. "3 minutes ago", "in 2 days").
     */
    fun relativeTime(instant: Instant): String {
        val nowMs = Clock.System.now().toEpochMilliseconds()
        val nowSec = nowMs / 1000
        val thenSec = instant.epochSeconds
        // Both sides are whole seconds, so sub-second precision of the current time is dropped.
        val diff = nowSec - thenSec   // positive = past, negative = future
        val absDiff = kotlin.math.abs(diff)
        val isFuture = diff < 0
        val lang = SeldaroStrings.currentLanguage.value

        val minutes = absDiff / 60
        val hours = absDiff / 3600
        val days = absDiff / 86400

        return when {
            // Anything under a minute reads the same in past and future, so isFuture is ignored
            // here.
            absDiff < 60L           -> if (lang == "hi") "अभी" else "just now"
            minutes < 60L           -> relativeUnit(minutes, "minute", "मिनट", lang, isFuture)
            hours < 24L             -> relativeUnit(hours, "hour", "घंटा", lang, isFuture)
            days < 30L              -> relativeUnit(days, "day", "दिन", lang, isFuture)
            // Months count as 30 days and years as 365, so 45 days gives "1 month ago" and 400
            // days gives "1 year ago".
            days < 365L             -> relativeUnit(days / 30, "month", "महीना", lang, isFuture)
            else                    -> relativeUnit(days / 365, "year", "साल", lang, isFuture)
        }
    }

    // ---------------------------------------------------------------------------
    // Internal helpers
    // ---------------------------------------------------------------------------

    private fun relativeUnit(
        n: Long,
        enUnit: String,
        hiUnit: String,
        lang: String,
        isFuture: Boolean,
    ): String {
        // The plural suffix applies only to English; the Hindi unit words stay unchanged.
        val plural = if (n != 1L) "s" else ""
        return if (lang == "hi") {
            if (isFuture) "$n $hiUnit में" else "$n $hiUnit पहले"
        } else {
            if (isFuture) "in $n $enUnit$plural" else "$n $enUnit$plural ago"
        }
    }

    /** Indian numbering: groups of 2 after the first 3 from right (e.g. 12,34,567). */
    private fun formatIndianGrouping(value: Long): String {
        // Below 1000 there is no higher part, so no leading comma is added.
        if (value < 1000) return value.toString()
        val s = value.toString()
        val last3 = s.takeLast(3)
        val rest = s.dropLast(3)
        val restGrouped = buildString {
            // For 1234567: last3 is "567", rest "1234" reverses to "4321", grouped "43,21",
            // reversed back "12,34", giving "12,34,567".
            rest.reversed().forEachIndexed { index, c ->
                if (index > 0 && index % 2 == 0) append(',')
                append(c)
            }
        }.reversed()
        return "$restGrouped,$last3"
    }

    /** Western numbering: groups of 3 from right (e.g. 12,345,678). */
    private fun formatWesternGrouping(value: Long): String {
        val s = value.toString()
        return buildString {
            // Reversing lets groups count from the right: 1234567 becomes "1,234,567".
            s.reversed().forEachIndexed { index, c ->
                if (index > 0 && index % 3 == 0) append(',')
                append(c)
            }
        }.reversed()
    }

    /** Currencies that use the Indian lakh/crore grouping convention. */
    internal val INDIAN_GROUPING_CURRENCIES = setOf("INR", "PKR", "BDT", "NPR", "LKR")
}
