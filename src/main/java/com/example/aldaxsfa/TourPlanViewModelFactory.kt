/*
 * Builds a new TourPlanViewModel from the application's sfaRepository on each call; the
 * CreationExtras argument is never read.
 */
package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.tourplan.TourPlanViewModel

internal class TourPlanViewModelFactory(private val application: SfaApplication) : Function1<CreationExtras, TourPlanViewModel> {
    override fun invoke(extras: CreationExtras): TourPlanViewModel {
        return TourPlanViewModel(application.sfaRepository)
    }
}
