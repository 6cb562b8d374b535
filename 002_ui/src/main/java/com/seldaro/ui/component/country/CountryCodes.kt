package com.seldaro.ui.component.country

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.seldaro.core.country.CountryCode
import java.util.Locale

/**
 * Every country libphonenumber knows, with its dial code and English name, sorted by name;
 * the ISO code is lower case, as in [DialCodeHelper.getPreferredCountryCode].
 */
val allCountryCodes: List<CountryCode> by lazy {
    val phoneNumbers = PhoneNumberUtil.getInstance()
    phoneNumbers.supportedRegions.map { region ->
        CountryCode(
            region.lowercase(),
            "+" + phoneNumbers.getCountryCodeForRegion(region),
            Locale("", region).getDisplayCountry(Locale.ENGLISH),
        )
    }.sortedBy { it.countryName }
}
