package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.leave.LeaveViewModel

class LeaveViewModelCreator(private val application: SfaApplication) {
    operator fun invoke(extras: CreationExtras): LeaveViewModel {
        // Here the repository is sfaRepository, not userRepository as in most other creators.
        return LeaveViewModel(
            leaveRequestDao = application.database.employeeLeaveRequestDao(),
            sfaRepository = application.sfaRepository,
        )
    }
}
