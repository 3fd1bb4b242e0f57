/*
 * Gates opening of the doctor visit dialog on a selected patch. With no patch it shows a short
 * toast and leaves showDoctorVisitDialog unchanged; otherwise it sets that flag to true.
 */
package com.example.aldaxsfa.ui.dcr

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.aldaxsfa.data.local.entity.PatchEntity

// Checks for a patch before the add doctor visit dialog opens.
internal class PatchRequiredCheck(
    private val context: Context,
    private val selectedPatch: State<PatchEntity?>,
    private val showDoctorVisitDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (selectedPatch.value == null) {
            Toast.makeText(context, "Please select Patch Worked first!", Toast.LENGTH_SHORT).show()
        } else {
            showDoctorVisitDialog.value = true
        }
    }
}
