/*
 * Checks the one-line address: present parts joined by comma and space, the zip code after a dash,
 * blank parts skipped, and null giving an empty string.
 */
package com.seldaro.core.feature.address.util

import com.seldaro.core.feature.address.model.Address
import org.junit.Assert.assertEquals
import org.junit.Test

class AddressUtilTest {

    @Test
    fun joinsPresentPartsOnOneLine() {
        val util = AddressUtil()
        val full = Address(flatNumber = "4B", house = "Rose Villa", area = "Baner", landMark = "Near Park",
            city = "Pune", state = "MH", zipCode = 411045)
        assertEquals("4B, Rose Villa, Baner, Near Park, Pune, MH - 411045", util.getAddressToDisplayInSingleLine(full))
        assertEquals("Baner, Pune", util.getAddressToDisplayInSingleLine(Address(house = " ", area = "Baner", city = "Pune")))
        // With no other part present, the zip code stands alone, without the dash before it.
        assertEquals("411045", util.getAddressToDisplayInSingleLine(Address(zipCode = 411045)))
        assertEquals("", util.getAddressToDisplayInSingleLine(null))
    }
}
