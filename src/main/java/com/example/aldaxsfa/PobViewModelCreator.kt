package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.pob.PobViewModel

class PobViewModelCreator(private val application: SfaApplication) {
    operator fun invoke(viewModel: CreationExtras): PobViewModel {
        // Gets the booking, chemist and detailing DAOs; repository is sfaRepository, and no API
        // service is passed.
        return PobViewModel(
            pobBookingDao = application.database.pobBookingDao(),
            chemistDao = application.database.chemistDao(),
            detailingDao = application.database.detailingDao(),
            sfaRepository = application.sfaRepository,
        )
    }
}
