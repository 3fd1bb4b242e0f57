package com.example.aldaxsfa.ui.dcr

import androidx.compose.runtime.MutableState

// Closes the doctor visit dialog.
internal fun DcrEntryDoctorDialogDismiss(showDoctorVisitDialog: MutableState<Boolean>): () -> Unit = {
    showDoctorVisitDialog.value = false
}
