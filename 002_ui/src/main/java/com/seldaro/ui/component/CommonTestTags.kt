/*
 * Collects the test-tag strings used by common components; each is a compile-time const, so a
 * component and a UI test that use the same name always agree on the exact text.
 */
package com.seldaro.ui.component

/**
 * Test tag identifiers used by Common UI components.
 *
 * Example usage:
 * ```kotlin
 * Box(
 *     modifier = Modifier.semantics { testTag = "screen:root" }
 * )
 * ```
 */
object CommonTestTags {
    /**
     * Every value follows common.<component>.<part>, and no two values repeat, so each tag
     * identifies a single element.
     */
    const val TOP_BAR_TITLE: String = "common.topbar.title"
    const val TOP_BAR_BACK: String = "common.topbar.back"
    const val LOADER: String = "common.loader"
    const val EMPTY_STATE_TITLE: String = "common.empty.title"
    const val EMPTY_STATE_CTA: String = "common.empty.cta"
    const val ERROR_BANNER: String = "common.error.banner"
    const val CONFIRM_DIALOG_POSITIVE: String = "common.confirm.positive"
    const val CONFIRM_DIALOG_NEGATIVE: String = "common.confirm.negative"
    const val DATE_PICKER_HEADER: String = "common.datepicker.header"
    const val DATE_PICKER_PREV_MONTH: String = "common.datepicker.prev"
    const val DATE_PICKER_NEXT_MONTH: String = "common.datepicker.next"
    /**
     * Year navigation tags put a year segment before prev or next, so a prefix match on
     * common.datepicker.prev does not also match common.datepicker.year.prev.
     */
    const val DATE_PICKER_YEAR_PREV: String = "common.datepicker.year.prev"
    const val DATE_PICKER_YEAR_NEXT: String = "common.datepicker.year.next"
    const val DATE_PICKER_PREVIEW: String = "common.datepicker.preview"
    const val DATE_PICKER_HOUR: String = "common.datepicker.hour"
    const val DATE_PICKER_MINUTE: String = "common.datepicker.minute"
    const val DATE_PICKER_AMPM: String = "common.datepicker.ampm"
    const val DATE_PICKER_CONFIRM: String = "common.datepicker.confirm"
    const val DATE_PICKER_CANCEL: String = "common.datepicker.cancel"
}
