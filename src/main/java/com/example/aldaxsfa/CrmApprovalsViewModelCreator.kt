package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.data.remote.RetrofitClient
import com.example.aldaxsfa.ui.crm.CrmApprovalsViewModel

class CrmApprovalsViewModelCreator(private val application: SfaApplication) {
    operator fun invoke(extras: CreationExtras): CrmApprovalsViewModel {
        // Gets the doctor and chemist DAOs plus the API service and userRepository;
        // sfaRepository is not passed.
        return CrmApprovalsViewModel(
            kolDoctorDao = application.database.kolDoctorDao(),
            chemistDao = application.database.chemistDao(),
            apiService = RetrofitClient.getApiService(application),
            userRepository = application.userRepository,
        )
    }
}
