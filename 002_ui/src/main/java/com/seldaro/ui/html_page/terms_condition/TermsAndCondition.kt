/*
 * Declares an empty TermsAndCondition class holding no fields, methods or state.
 */
package com.seldaro.ui.html_page.terms_condition

class TermsAndCondition
