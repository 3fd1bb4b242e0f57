/*
 * Creates a MasterDetailingViewModel from dependencies held by the application: the detailing DAO,
 * an API service and userRepository.
 */
package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.data.remote.RetrofitClient
import com.example.aldaxsfa.ui.detailing.MasterDetailingViewModel

class MasterDetailingViewModelCreator(private val application: SfaApplication) {
    operator fun invoke(extras: CreationExtras): MasterDetailingViewModel {
        // The application itself is passed as the context, and RetrofitClient is asked for the API
        // service on every creation.
        return MasterDetailingViewModel(
            context = application,
            detailingDao = application.database.detailingDao(),
            apiService = RetrofitClient.getApiService(application),
            userRepository = application.userRepository,
        )
    }
}
