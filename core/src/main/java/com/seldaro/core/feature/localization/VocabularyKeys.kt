/*
 * Holds the key names used in vocabulary bundle terms as one immutable set.
 */
package com.seldaro.core.feature.localization

/** The vocabulary keys a business may override through its vocabulary bundle. */
object VocabularyKeys {
    /**
     * Forty-six dotted keys. Entity nouns come mostly in singular and plural pairs, with catalog,
     * schedule, inventory and report as single keys. Then come action, nav and empty labels, and
     * four default category names. Set membership compares exact strings, so a key must match in
     * case and punctuation, and a new overridable term needs its key added here.
     */
    val ALL: Set<String> = setOf(
        "entity.item.singular", "entity.item.plural",
        "entity.item.variant.singular", "entity.item.variant.plural",
        "entity.catalog",
        "entity.category.singular", "entity.category.plural",
        "entity.customer.singular", "entity.customer.plural",
        "entity.staff.singular", "entity.staff.plural",
        "entity.transaction.singular", "entity.transaction.plural",
        "entity.transaction_line.singular", "entity.transaction_line.plural",
        "entity.invoice.singular", "entity.invoice.plural",
        "entity.payment.singular", "entity.payment.plural",
        "entity.appointment.singular", "entity.appointment.plural",
        "entity.schedule",
        "entity.location.singular", "entity.location.plural",
        "entity.supplier.singular", "entity.supplier.plural",
        "entity.inventory",
        "entity.report",
        "action.create_item", "action.create_transaction", "action.create_customer", "action.create_appointment",
        "nav.catalog", "nav.transactions", "nav.customers", "nav.calendar", "nav.inventory", "nav.staff", "nav.reports",
        "empty.catalog", "empty.transactions", "empty.customers",
        "defaults.category.1", "defaults.category.2", "defaults.category.3", "defaults.category.4",
    )
}
