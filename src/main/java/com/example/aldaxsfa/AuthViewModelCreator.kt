/*
 * Creates an AuthViewModel on each invoke, handing it the application's userRepository as its sole
 * dependency.
 */
package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.auth.AuthViewModel

class AuthViewModelCreator(private val application: SfaApplication) {
    operator fun invoke(extras: CreationExtras): AuthViewModel {
        return AuthViewModel(
            userRepository = application.userRepository,
        )
    }
}
