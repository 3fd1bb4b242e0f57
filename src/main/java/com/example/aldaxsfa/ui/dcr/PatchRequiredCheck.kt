package com.example.aldaxsfa.ui.dcr

import android.content.Context
import android.widget.Toast
import com.example.aldaxsfa.data.local.entity.PatchEntity

// Extracted lambda for patch check in add doctor visit
internal class PatchRequiredCheck(
    private val context: Context,
    private val selectedPatch: androidx.compose.runtime.State<PatchEntity?>,
    private val showDoctorVisitDialog: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // A doctor visit needs a patch first. Without one, a short toast shows and the dialog flag
        // stays unchanged.
        if (selectedPatch.value == null) {
            Toast.makeText(context, "Please select Patch Worked first!", Toast.LENGTH_SHORT).show()
        } else {
            showDoctorVisitDialog.value = true
        }
    }
}
