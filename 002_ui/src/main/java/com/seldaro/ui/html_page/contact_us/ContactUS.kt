/*
 * Declares an empty ContactUS class with no members or state.
 */
package com.seldaro.ui.html_page.contact_us

class ContactUS
