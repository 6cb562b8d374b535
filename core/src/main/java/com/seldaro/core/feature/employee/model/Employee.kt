package com.seldaro.core.feature.employee.model

import kotlinx.serialization.Serializable

/** An employment: the user [employeeUserId] works for [businessId]. */
@Serializable
data class Employee(
    val employeeUserId: String? = null,
    val businessId: String? = null,
)
