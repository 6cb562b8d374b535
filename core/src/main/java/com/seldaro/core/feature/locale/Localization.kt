/*
 * Defines the app's UI strings as nested serializable groups, one per screen area, with each field
 * defaulting to its English text. Because every field has a default, kotlinx.serialization fills
 * any group or text missing from the JSON with English, and Localization() alone is a full English
 * set. Adding a text means adding a field with a default to the right group. The welcomeTo default
 * ends in a space because the app name is appended after it.
 */
package com.seldaro.core.feature.locale

import kotlinx.serialization.Serializable

/** The UI texts of one language, in groups; every text defaults to English. */
@Serializable
data class Localization(
    val accountAuthentication: AccountAuthenticationLocalization = AccountAuthenticationLocalization(),
    val accounts: AccountsLocalization = AccountsLocalization(),
    val address: AddressLocalization = AddressLocalization(),
    val button: ButtonLocalization = ButtonLocalization(),
    val employee: EmployeeLocalization = EmployeeLocalization(),
    val order: OrderLocalization = OrderLocalization(),
)

/** Sign-in and PIN texts; [welcomeTo] is followed by the app name. */
@Serializable
data class AccountAuthenticationLocalization(
    val welcomeTo: String = "Welcome to ",
    val signInScreenText: String = "Sign in with your mobile number to continue",
    val mobile: String = "Mobile Number",
    val continueButton: String = "Continue",
    val verifyPin: String = "Verify PIN",
    val sixDigitPin: String = "6-digit PIN",
    val dontRememberPin: String = "Don't remember your PIN?",
    val loginWithOtp: String = "Login with OTP",
    val loginRegister: String = "Login / Register",
)

/**
 * Account screen texts: the language picker, with totalLanguage as its count label, and the logout
 * alert title and message.
 */
@Serializable
data class AccountsLocalization(
    val language: String = "Language",
    val languageTitle: String = "Select Language",
    val totalLanguage: String = "Total languages",
    val logout: String = "Logout",
    val logoutAlertTitle: String = "Logged out",
    val logoutAlertMessage: String = "You have been logged out successfully.",
)

/**
 * Labels of the address form and the title of the address list.
 */
@Serializable
data class AddressLocalization(
    val addressTitle: String = "Addresses",
    val createNewAddress: String = "Add New Address",
    val houseNumber: String = "House Number",
    val blockAreaVillageLocality: String = "Block / Area / Village / Locality",
    val landmark: String = "Landmark",
    val pincodeZipcode: String = "Pincode / Zipcode",
    val city: String = "City",
    val state: String = "State",
    val saveButton: String = "Save",
)

/**
 * Shared button captions, holding only Done.
 */
@Serializable
data class ButtonLocalization(
    val doneButton: String = "Done",
)

/** [employeeAlertTitleMessage] is the text of an empty list. */
@Serializable
data class EmployeeLocalization(
    val employeeAlertTitleMessage: String = "No data found",
)

/** The reject-order dialog and the alert for a failed status update. */
@Serializable
data class OrderLocalization(
    val orderConfirmTitle: String = "Reject Order",
    val orderConfirmMessage: String = "Are you sure you want to reject this order?",
    val orderAlertTitle: String = "Order",
    val orderAlertMessage: String = "The order status could not be updated. Please try again.",
)
