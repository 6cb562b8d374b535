/*
 * Names the four visual styles a card can take.
 */
package com.seldaro.ui.component.card

enum class SeldaroCardVariant {
    Elevated,
    Outlined,
    Filled,
    Glass,
}
