package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.dashboard.DashboardViewModel

/**
 * Ignores CreationExtras; both repositories are read from the application on each call.
 */
internal class DashboardViewModelFactory(private val context: SfaApplication) : Function1<CreationExtras, DashboardViewModel> {
    override fun invoke(viewModel: CreationExtras): DashboardViewModel {
        return DashboardViewModel(context.userRepository, context.sfaRepository)
    }
}
