/*
 * Builds a new DcrViewModel from the application's sfaRepository on each call; the CreationExtras
 * argument is never read.
 */
package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.dcr.DcrViewModel

internal class DcrViewModelFactory(private val application: SfaApplication) : Function1<CreationExtras, DcrViewModel> {
    override fun invoke(extras: CreationExtras): DcrViewModel {
        return DcrViewModel(application.sfaRepository)
    }
}
