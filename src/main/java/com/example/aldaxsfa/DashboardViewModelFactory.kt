/*
 * Builds a new DashboardViewModel from the application's userRepository and sfaRepository on each
 * call; the CreationExtras argument is never read.
 */
package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.dashboard.DashboardViewModel

internal class DashboardViewModelFactory(private val application: SfaApplication) : Function1<CreationExtras, DashboardViewModel> {
    override fun invoke(extras: CreationExtras): DashboardViewModel {
        return DashboardViewModel(application.userRepository, application.sfaRepository)
    }
}
