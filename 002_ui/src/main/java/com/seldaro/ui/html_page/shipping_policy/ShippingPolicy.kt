/*
 * Declares an empty ShippingPolicy class holding no fields, methods or state.
 */
package com.seldaro.ui.html_page.shipping_policy

class ShippingPolicy
