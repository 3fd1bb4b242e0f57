package com.example.aldaxsfa.ui.dcr

import androidx.compose.runtime.MutableState

// Closes the doctor visit dialog. Sets any flag to false, so the chemist call dialog
// (ChemistVisitDialogDismiss) and the joint work menu (JwDropdownDismissAction) close through it too.
internal fun DcrEntryDoctorDialogDismiss(showDoctorVisitDialog: MutableState<Boolean>): () -> Unit = {
    showDoctorVisitDialog.value = false
}
