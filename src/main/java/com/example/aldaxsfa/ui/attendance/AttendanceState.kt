package com.example.aldaxsfa.ui.attendance

/**
 * States of the check-in/check-out call. A check-out Success carries no geo status or distance.
 */
sealed interface AttendanceState {
    object Idle : AttendanceState
    object Loading : AttendanceState
    data class Success(
        val message: String,
        val action: String,
        val time: String,
        val geoStatus: String? = null,
        val distance: Double? = null
    ) : AttendanceState
    data class Error(val message: String) : AttendanceState
}
