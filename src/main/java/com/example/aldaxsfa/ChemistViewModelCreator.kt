package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.data.remote.RetrofitClient
import com.example.aldaxsfa.ui.chemist.ChemistViewModel

class ChemistViewModelCreator(private val application: SfaApplication) {
    operator fun invoke(extras: CreationExtras): ChemistViewModel {
        // Besides chemistDao, it also receives kolDoctorDao and both application repositories;
        // RetrofitClient supplies the API service on each call.
        return ChemistViewModel(
            chemistDao = application.database.chemistDao(),
            metadataDao = application.database.metadataDao(),
            kolDoctorDao = application.database.kolDoctorDao(),
            apiService = RetrofitClient.getApiService(application),
            userRepository = application.userRepository,
            sfaRepository = application.sfaRepository
        )
    }
}
