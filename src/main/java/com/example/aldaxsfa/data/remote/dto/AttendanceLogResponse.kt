/*
 * Reply of logAttendance; Gson can still leave status null if the key is absent.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AttendanceLogResponse(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: AttendanceLogData? = null
)
