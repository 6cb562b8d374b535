package com.seldaro.ui.component.badge

/**
 * Supported visual and semantic variants for [SeldaroBadge].
 *
 * @property Dot Renders a small non-textual status marker.
 * @property Count Renders a numeric badge with notification semantics.
 * @property Label Renders a text label badge.
 */
enum class SeldaroBadgeVariant {
    /**
     * Count is the default only for non-empty text; Label is used only when passed explicitly.
     */
    Count,
    Dot,
    Label,
}
