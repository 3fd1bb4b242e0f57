/*
 * Builds a DcrViewModel on the application's sfaRepository each time it is invoked; the
 * CreationExtras go unread.
 */
package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.dcr.DcrViewModel

internal class CoverageDcrViewModelFactory(private val application: SfaApplication) : Function1<CreationExtras, DcrViewModel> {
    override fun invoke(extras: CreationExtras): DcrViewModel {
        return DcrViewModel(application.sfaRepository)
    }
}
