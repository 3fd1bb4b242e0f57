/*
 * A closed set of four states; only Error carries a message.
 */
package com.example.aldaxsfa.ui.dcr

sealed interface DcrUiState {
    object Idle : DcrUiState
    object Loading : DcrUiState
    object Success : DcrUiState
    data class Error(val message: String) : DcrUiState
}
