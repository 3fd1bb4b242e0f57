/*
 * Models one leave request as JSON, mapping snake_case keys onto properties through
 * SerializedName.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Dates stay as raw strings, and daysRequested is a Double so fractional counts such as 0.5 fit.
 */
data class LeaveDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("leave_type")
    val leaveType: String,
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("end_date")
    val endDate: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("days_requested")
    val daysRequested: Double,
    @SerializedName("applied_at")
    val appliedAt: String,
    @SerializedName("employee_id")
    val employeeId: Int
)
