package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.dcr.DcrViewModel

/**
 * Builds the same view model type as DcrViewModelFactory, from the same repository.
 */
internal class DcrViewModelFactory28(private val context: SfaApplication) : Function1<CreationExtras, DcrViewModel> {
    override fun invoke(viewModel: CreationExtras): DcrViewModel {
        return DcrViewModel(context.sfaRepository)
    }
}
