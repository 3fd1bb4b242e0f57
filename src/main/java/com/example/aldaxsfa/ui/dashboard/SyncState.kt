/*
 * Status of a manual metadata sync, with a message on failure.
 */
package com.example.aldaxsfa.ui.dashboard

sealed interface SyncState {
    object Idle : SyncState
    object Loading : SyncState
    object Success : SyncState
    data class Error(val message: String) : SyncState
}
