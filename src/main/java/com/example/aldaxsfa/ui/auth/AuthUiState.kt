/*
 * States of the login screen, from idle through loading to success or error.
 */
package com.example.aldaxsfa.ui.auth

sealed interface AuthUiState {
    object Idle : AuthUiState
    object Loading : AuthUiState
    data class Success(val employeeName: String) : AuthUiState
    data class Error(val message: String) : AuthUiState
}
