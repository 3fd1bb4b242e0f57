/*
 * Creates an AttendanceViewModel on each invoke, passing it the application's userRepository as
 * its only dependency.
 */
package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.attendance.AttendanceViewModel

class AttendanceViewModelCreator(private val application: SfaApplication) {
    operator fun invoke(extras: CreationExtras): AttendanceViewModel {
        return AttendanceViewModel(
            userRepository = application.userRepository
        )
    }
}
