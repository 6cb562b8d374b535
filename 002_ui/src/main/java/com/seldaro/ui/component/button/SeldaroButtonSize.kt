/*
 * Lists three button sizes, declared in order Small, Medium, Large.
 */
package com.seldaro.ui.component.button

enum class SeldaroButtonSize { Small, Medium, Large }
