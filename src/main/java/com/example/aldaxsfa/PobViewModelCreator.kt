package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.pob.PobViewModel

class PobViewModelCreator(private val application: SfaApplication) {
    operator fun invoke(extras: CreationExtras): PobViewModel {
        // Gets the booking, chemist and detailing DAOs and sfaRepository; no API
        // service is passed.
        return PobViewModel(
            pobBookingDao = application.database.pobBookingDao(),
            chemistDao = application.database.chemistDao(),
            detailingDao = application.database.detailingDao(),
            sfaRepository = application.sfaRepository,
        )
    }
}
