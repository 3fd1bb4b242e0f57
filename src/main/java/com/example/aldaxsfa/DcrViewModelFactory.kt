package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.dcr.DcrViewModel

/**
 * Ignores CreationExtras and builds a view model from the shared repository.
 */
internal class DcrViewModelFactory(private val context: SfaApplication) : Function1<CreationExtras, DcrViewModel> {
    override fun invoke(viewModel: CreationExtras): DcrViewModel {
        return DcrViewModel(context.sfaRepository)
    }
}
