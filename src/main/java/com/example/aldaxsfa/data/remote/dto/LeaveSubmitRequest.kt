/*
 * Carries a leave application as a kotlinx-serializable body whose snake_case property names
 * become the JSON keys unchanged.
 */
package com.example.aldaxsfa.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LeaveSubmitRequest(
    val leave_type: String,
    val start_date: String,
    val end_date: String,
    val days_requested: Double,
    val reason: String
)
