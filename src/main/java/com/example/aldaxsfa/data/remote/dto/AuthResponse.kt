package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Login answer: the tokens, the employee's identity and the DA slabs and TA rate used for expenses.
 */
data class AuthResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("employee_name") val employeeName: String,
    @SerializedName("employee_id") val employeeId: Int,
    @SerializedName("employment_type") val employmentType: String,
    @SerializedName("hq_da_slab") val hqDaSlab: Double,
    @SerializedName("ex_hq_da_slab") val exHqDaSlab: Double,
    @SerializedName("os_da_slab") val osDaSlab: Double,
    @SerializedName("ta_rate_per_km") val taRatePerKm: Double
)
