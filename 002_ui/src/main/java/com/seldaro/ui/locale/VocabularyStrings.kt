package com.seldaro.ui.locale

import com.seldaro.core.feature.localization.VocabularyKeys

/**
 * The SDK's OWN compiled base-strings map, with translatable English defaults for the
 * `entity.*`, `action.*`, `nav.*`, `empty.*` and `defaults.*` keys.
 *
 * [missingKeys] lists the keys of [VocabularyKeys.ALL] that the map has no value for.
 */
internal object VocabularyStrings {

    /** The compiled base map. Values are translatable English strings. */
    val BASE: Map<String, String> = mapOf(
        // entity.* — the customisable NOUNS
        "entity.item.singular" to "Item",
        "entity.item.plural" to "Items",
        "entity.item.variant.singular" to "Variant",
        "entity.item.variant.plural" to "Variants",
        "entity.catalog" to "Catalog",
        "entity.category.singular" to "Category",
        "entity.category.plural" to "Categories",
        "entity.customer.singular" to "Customer",
        "entity.customer.plural" to "Customers",
        "entity.staff.singular" to "Staff member",
        "entity.staff.plural" to "Staff",
        "entity.transaction.singular" to "Order",
        "entity.transaction.plural" to "Orders",
        "entity.transaction_line.singular" to "Line item",
        "entity.transaction_line.plural" to "Line items",
        "entity.invoice.singular" to "Invoice",
        "entity.invoice.plural" to "Invoices",
        "entity.payment.singular" to "Payment",
        "entity.payment.plural" to "Payments",
        "entity.appointment.singular" to "Appointment",
        "entity.appointment.plural" to "Appointments",
        "entity.schedule" to "Schedule",
        "entity.location.singular" to "Location",
        "entity.location.plural" to "Locations",
        "entity.supplier.singular" to "Supplier",
        "entity.supplier.plural" to "Suppliers",
        "entity.inventory" to "Inventory",
        "entity.report" to "Report",
        // action.* — action labels
        "action.create_item" to "Add item",
        "action.create_transaction" to "New order",
        "action.create_customer" to "Add customer",
        "action.create_appointment" to "New appointment",
        // nav.* — navigation labels
        "nav.catalog" to "Catalog",
        "nav.transactions" to "Orders",
        "nav.customers" to "Customers",
        "nav.calendar" to "Calendar",
        "nav.inventory" to "Inventory",
        "nav.staff" to "Staff",
        "nav.reports" to "Reports",
        // empty.* — generic empty states
        "empty.catalog" to "No {items} yet. Add your first one to get started.",
        "empty.transactions" to "No {transactions} yet.",
        "empty.customers" to "No {customers} yet.",
        // defaults.* — default category labels
        "defaults.category.1" to "Category 1",
        "defaults.category.2" to "Category 2",
        "defaults.category.3" to "Category 3",
        "defaults.category.4" to "Category 4",
    )

    /** The keys of [VocabularyKeys.ALL] that [BASE] has no value for. */
    val missingKeys: Set<String> get() = VocabularyKeys.ALL - BASE.keys

    /** The compiled-base value for [key], or null if the base map does not own it. */
    fun baseFor(key: String): String? = BASE[key]
}
