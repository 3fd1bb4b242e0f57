package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.data.remote.RetrofitClient
import com.example.aldaxsfa.ui.doctor.KolDoctorViewModel

class KolDoctorViewModelCreator(private val application: SfaApplication) {
    operator fun invoke(extras: CreationExtras): KolDoctorViewModel {
        // All three DAOs come from application.database. userRepository and sfaRepository are two
        // different repositories; keep the two apart.
        return KolDoctorViewModel(
            kolDoctorDao = application.database.kolDoctorDao(),
            metadataDao = application.database.metadataDao(),
            detailingDao = application.database.detailingDao(),
            apiService = RetrofitClient.getApiService(application),
            userRepository = application.userRepository,
            sfaRepository = application.sfaRepository
        )
    }
}
