/*
 * Formats an Address as a single display line.
 */
package com.seldaro.core.feature.address.util

import com.seldaro.core.feature.address.model.Address

class AddressUtil {

    /**
     * The address on one line: flat, house, area, landmark, city and state joined by ", ", then
     * " - " and the zip code when it is above 0. Blank parts are left out; a null address gives "".
     */
    fun getAddressToDisplayInSingleLine(address: Address?): String {
        if (address == null) return ""
        return buildString {
            listOf(address.flatNumber, address.house, address.area, address.landMark, address.city, address.state)
                .filter { it.isNotBlank() }
                .joinTo(this, ", ")
            // Zip codes of zero or below are left out.
            if (address.zipCode > 0) {
                // The dash comes only after other parts: flat "4B", city "Pune" and zip 411001
                // give "4B, Pune - 411001", while a zip alone gives "411001".
                if (isNotEmpty()) append(" - ")
                append(address.zipCode)
            }
        }
    }
}
