/*
 * Body of logAttendance; default Gson drops null coordinates or device id from the JSON.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AttendanceLogRequest(
    @SerializedName("action") val action: String,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("device_id") val deviceId: String?
)
