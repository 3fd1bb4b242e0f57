package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.data.remote.RetrofitClient
import com.example.aldaxsfa.ui.territory.TerritoryViewModel

class TerritoryViewModelCreator(private val application: SfaApplication) {
    operator fun invoke(viewModel: CreationExtras): TerritoryViewModel {
        // repository and bindRepo come from two different application repositories, userRepository
        // and sfaRepository. The API service is requested on every creation.
        return TerritoryViewModel(
            territoryDao = application.database.territoryDao(),
            metadataDao = application.database.metadataDao(),
            apiService = RetrofitClient.getApiService(application),
            userRepository = application.userRepository,
            sfaRepository = application.sfaRepository
        )
    }
}
