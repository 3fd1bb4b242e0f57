/*
 * Clears the view model's metadata sync state first, then hides the sync dialog by setting its
 * shared flag false.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.runtime.MutableState

// Estados UI encapsulados
class ClearSyncDialogAction(
    private val viewModel: DashboardViewModel,
    private val showSyncDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.clearMetadataSyncState()
        showSyncDialog.value = false
    }
}
