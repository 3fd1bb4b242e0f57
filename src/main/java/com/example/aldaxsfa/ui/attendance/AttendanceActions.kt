package com.example.aldaxsfa.ui.attendance

import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState

/**
 * The punch buttons send the GPS card's current fix; with no fix both coordinates go as null.
 */
fun onCheckIn(viewModel: AttendanceViewModel, context: Context, userLocation: MutableState<Location?>) {
    viewModel.submitAttendance(context, "CHECK_IN", userLocation.value?.latitude, userLocation.value?.longitude)
}

fun onCheckOut(viewModel: AttendanceViewModel, context: Context, userLocation: MutableState<Location?>) {
    viewModel.submitAttendance(context, "CHECK_OUT", userLocation.value?.latitude, userLocation.value?.longitude)
}
