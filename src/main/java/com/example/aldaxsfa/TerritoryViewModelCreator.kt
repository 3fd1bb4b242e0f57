package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.data.remote.RetrofitClient
import com.example.aldaxsfa.ui.territory.TerritoryViewModel

class TerritoryViewModelCreator(private val application: SfaApplication) {
    operator fun invoke(extras: CreationExtras): TerritoryViewModel {
        // userRepository and sfaRepository are two different application repositories. The API service is requested on every creation.
        return TerritoryViewModel(
            territoryDao = application.database.territoryDao(),
            metadataDao = application.database.metadataDao(),
            apiService = RetrofitClient.getApiService(application),
            userRepository = application.userRepository,
            sfaRepository = application.sfaRepository
        )
    }
}
