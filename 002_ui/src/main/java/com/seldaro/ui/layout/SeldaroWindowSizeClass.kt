/*
 * Width buckets returned by currentWindowSizeClass, declared from narrowest to widest.
 */
package com.seldaro.ui.layout

enum class SeldaroWindowSizeClass {

    COMPACT,

    MEDIUM,

    EXPANDED
}
