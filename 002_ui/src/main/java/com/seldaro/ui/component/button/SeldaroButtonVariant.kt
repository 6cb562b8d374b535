/*
 * Names four button styles: Primary, Secondary, Text and Destructive.
 */
package com.seldaro.ui.component.button

enum class SeldaroButtonVariant { Primary, Secondary, Text, Destructive }
