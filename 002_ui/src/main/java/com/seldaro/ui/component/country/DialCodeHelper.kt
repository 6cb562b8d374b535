/*
 * Picks and searches country dial-code entries from one shared list. The chosen entry is also
 * written back to AuthHandler's shared countryCode, so later calls start from it.
 */
package com.seldaro.ui.component.country

import com.seldaro.auth.core.handler.AuthHandler
import com.seldaro.core.app.AppConfig
import com.seldaro.core.country.CountryCode

class DialCodeHelper {

     fun getSelectedCountryCode(): CountryCode {
        val countries = getListOfCountries()
        // Starts from the stored choice. It stays nullable so the first-entry fallback can still
        // apply.
        var defaultCountry: CountryCode? = AuthHandler.shared().countryCode
        val currentDeviceCountry = AppConfig().countryCode
        // The device's country, when listed, takes precedence over the stored one
        countries.forEach { country ->
            if (country.countryCode.equals(currentDeviceCountry, ignoreCase = true)) {
                // A later match overrides an earlier one, and the case is ignored: device code
                // "IN" matches an entry coded "in".
                defaultCountry = country
            }
        }
        if (defaultCountry != null) {
            AuthHandler.shared().countryCode = defaultCountry!!
            return defaultCountry!!
        }
        // Used when nothing is stored and nothing matched. first() throws on an empty list.
        AuthHandler.shared().countryCode = countries.first()
        return countries.first()
    }

    fun findCountryCode(query: String): List<CountryCode> {
        val countries = getListOfCountries()
        val filteredCountries = arrayListOf<CountryCode>()
        countries.forEach { country ->
            if (country.countryName.lowercase().contains(query.lowercase())) {
                filteredCountries.add(country)
            }
        }
        return filteredCountries
    }

    fun getPreferredCountryCode(): CountryCode {
        return CountryCode("in", "+91", "India")
    }

    fun getListOfCountries(): List<CountryCode> {
        return allCountryCodes
    }

}
