/*
 * Attendance details nested in AttendanceLogResponse.data. Every field is nullable, so a key
 * missing from the reply reads as null, and callers must check each field before use.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AttendanceLogData(
    @SerializedName("in_time") val inTime: String? = null,
    @SerializedName("out_time") val outTime: String? = null,
    @SerializedName("geo_status") val geoStatus: String? = null,
    @SerializedName("distance_meters") val distanceMeters: Double? = null,
    @SerializedName("late_minutes") val lateMinutes: Int? = null,
    @SerializedName("overtime_hours") val overtimeHours: Double? = null,
    @SerializedName("early_minutes") val earlyMinutes: Int? = null
)
