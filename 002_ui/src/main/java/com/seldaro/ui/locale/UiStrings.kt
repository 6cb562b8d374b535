/*
 * Holds the English text for the "ui" module as a fixed map and hands it to SeldaroStrings.
 * Lookups through SeldaroStrings.resolve with MODULE as the module reach these entries. Because
 * the bundle is stored under "en", the entries serve both as English text and as the fallback when
 * the current language lacks a key.
 */
package com.seldaro.ui.locale

/**
 * English strings for module "ui", registered into SeldaroStrings at most once by
 * ensureRegistered.
 */
object UiStrings {

    /**
     * Used both as the bundle's registry key and as the prefix of composite keys, so a server or
     * override entry "ui.ok" replaces "ok" here. Changing it detaches those entries.
     */
    const val MODULE = "ui"

    /**
     * Guards registerBundle, which would otherwise replace the "ui" map and bump revision on every
     * call.
     */
    private var registered = false

    /**
     * Keys are lower snake case forms of the text, some cut short, and are what callers pass as
     * key. Values are shown as is. No entry has a .zero, .one or .other suffix, so count lookups
     * on these keys fall back to the plain key, and no value holds a {name} placeholder for the
     * params overload to fill.
     */
    val en: Map<String, String> = mapOf(
        "profile_updated_successfully" to "Profile updated successfully",
        "removed_from_favorites_message" to "Removed from favorites",
        "language_updated_successfully" to "Language updated successfully",
        "1_234_567_8900" to "+1 234 567 8900",
        "2026_seldaro_all_rights_reserved" to "© 2026 Brightmoor. All rights reserved.",
        "6_digit_mpin" to "6 Digit MPin",
        "about" to "About",
        "about_seldaro" to "About Brightmoor",
        "address" to "Address",
        "app_logo" to "App Logo",
        "basic_information" to "Basic Information",
        "browse_products" to "Browse Products",
        "business_hours" to "Business Hours",
        "clear" to "Clear",
        "coming_soon" to "Coming soon...",
        "connect_with_us" to "Connect With Us",
        "contact_support" to "Contact Support",
        "continue" to "Continue",
        "email" to "Email",
        "email_address" to "Email Address",
        "error" to "Error",
        "picker_previous_month" to "Previous month",
        "picker_next_month" to "Next month",
        "picker_choose_month_year" to "Choose month and year",
        "picker_previous_year" to "Previous year",
        "picker_next_year" to "Next year",
        "picker_hour" to "Hour",
        "picker_minute" to "Minute",
        "picker_hour_range" to "Hour, 1 to 12",
        "picker_minute_range" to "Minute, 0 to 59",
        "frequently_asked_questions" to "Frequently Asked Questions",
        "full_name" to "Full Name",
        "get_help_from_our_team" to "Get help from our team",
        "get_in_touch" to "Get in Touch",
        "help_support" to "Help & Support",
        "items_you_favorite_will_appear_here" to "Items you favorite will appear here",
        "last_updated_february_2026" to "Last updated: February 2026",
        "legal" to "Legal",
        "made_with_by_seldaro" to "Made with ❤\uFE0F by Brightmoor",
        "message" to "Message",
        "message_sent_successfully_we_ll_get_back_to_you" to "Message sent successfully! We'll get back to you soon.",
        "monday_friday_9_00_am_6_00_pm" to "Monday - Friday: 9:00 AM - 6:00 PM",
        "mpin_does_not_match" to "MPin does not match",
        "my_favorites" to "My Favorites",
        "no_favorites" to "No Favorites",
        "no_favorites_yet" to "No Favorites Yet",
        "no_results_found" to "No results found",
        "ok" to "OK",
        "open_link" to "Open link",
        "phone" to "Phone",
        "phone_number" to "Phone Number",
        "please_read_our_policies_to_understand_your_righ" to "Please read our policies to understand your rights and our commitments.",
        "policies_legal" to "Policies & Legal",
        "preview" to "Preview",
        "primary" to "Primary",
        "privacy_policy" to "Privacy Policy",
        "re_enter_mpin" to "Re Enter Mpin",
        "refund_policy" to "Refund Policy",
        "remove_from_favorites" to "Remove from favorites",
        "saturday_10_00_am_4_00_pm" to "Saturday: 10:00 AM - 4:00 PM",
        "save_changes" to "Save Changes",
        "save_language" to "Save Language",
        "search" to "Search",
        "search_for_help" to "Search for help...",
        "secondary" to "Secondary",
        "selected" to "Selected",
        "send_message" to "Send Message",
        "send_us_a_message" to "Send us a Message",
        "set_mpin" to "Set MPin",
        "shipping_policy" to "Shipping Policy",
        "subject" to "Subject",
        "success" to "Success",
        "sunday_closed" to "Sunday: Closed",
        "support_friendly_com" to "support@helpdesk.example",
        "seldaro_is_a_comprehensive_commerce_platform" to "Brightmoor is a comprehensive commerce platform. ",
        "terms_of_service" to "Terms of Service",
        "tertiary" to "Tertiary",
        "theme_mode" to "Theme Mode",
        "theme_option" to "Theme option",
        "theme_preview" to "Theme Preview",
        "theme_settings" to "Theme Settings",
        "update_profile" to "Update Profile",
        "view_details" to "View details",
        "your_name" to "Your Name",
        "calendar_previous_month" to "Previous month",
        "calendar_next_month" to "Next month",
        "copyright" to "© 2026 Brightmoor. All rights reserved.",
        "favorites" to "Favorites",
        "name" to "Name",
        "open" to "Open",
        "select_language" to "Select Language",
        "social_media" to "Social Media",
        "update_account" to "Update Account",
    )

    /**
     * Entry point meant to run before any lookup of "ui" keys. Until it runs, those lookups return
     * the key itself unless a server or override entry supplies the text.
     */
    fun ensureRegistered() {
        // The flag is never cleared, not even by SeldaroStrings.reset(), so after a reset this
        // call no longer re-adds the bundle.
        if (registered) return
        // The flag is set before registerBundle, so if that call throws, the bundle is still
        // treated as registered.
        registered = true
        // Registers under "en" whatever the current language is. It replaces any map already
        // stored for "en" and "ui" and bumps revision once.
        SeldaroStrings.registerBundle("en", MODULE, en)
    }
}
