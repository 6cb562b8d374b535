package com.seldaro.core.feature.employee.model

import kotlinx.serialization.Serializable

/** An [employee] with the user details and job type shown for it. */
@Serializable
data class EmployeeWithUser(
    val employee: Employee = Employee(),
    val name: String = "",
    val email: String = "",
    val dialCode: String = "",
    val mobile: String = "",
    val jobTypeName: String = "",
)
