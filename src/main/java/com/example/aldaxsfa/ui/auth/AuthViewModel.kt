/*
 * Runs login through the repository and exposes its progress as AuthUiState; the screen reads
 * uiState and calls clearError to go back to Idle.
 */
package com.example.aldaxsfa.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.aldaxsfa.data.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AuthViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<AuthUiState>(AuthUiState.Idle)
    val uiState: StateFlow<AuthUiState> = _uiState

    fun login(host: String, username: String, password: String, tenantId: Int, fy: String) {
        // tenantId is not checked; a blank field sets Error at once, without starting a coroutine
        // or setting Loading.
        if (host.isBlank() || username.isBlank() || password.isBlank() || fy.isBlank()) {
            _uiState.value = AuthUiState.Error("Please fill all fields")
            return
        }

        viewModelScope.launch {
            _uiState.value = AuthUiState.Loading
            val result = userRepository.login(host, username, password, tenantId, fy)
            
            // A Result is either a success or a failure, so exactly one of these two blocks sets
            // the final state.
            if (result.isSuccess) {
                val authDto = result.getOrThrow()
                _uiState.value = AuthUiState.Success(authDto.employeeName)
            }
            result.exceptionOrNull()?.let { throwable ->
                _uiState.value = AuthUiState.Error(throwable.message ?: "Authentication failed")
            }
        }
    }

    /**
     * This also resets a Success state to Idle.
     */
    fun clearError() {
        _uiState.value = AuthUiState.Idle
    }
}
