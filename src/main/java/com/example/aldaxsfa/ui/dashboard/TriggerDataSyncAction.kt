/*
 * Calls the view model's triggerDataSync each time it is invoked.
 */
package com.example.aldaxsfa.ui.dashboard

// Sync Action
class TriggerDataSyncAction(
    private val viewModel: DashboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.triggerDataSync()
    }
}
