package com.example.aldaxsfa.ui.dcr

// Extracted lambda for opening the joint work dialog
internal class JwDialogOpenAction(
    private val showJwDialog: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // This only opens the dialog. Nothing here closes it.
        showJwDialog.value = true
    }
}
