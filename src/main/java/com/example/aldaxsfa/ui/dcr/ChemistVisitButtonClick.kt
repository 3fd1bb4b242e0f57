/*
 * Click handler for the chemist visit button: sets the dialog flag only when a patch is selected,
 * and otherwise shows a short toast asking for one.
 */
package com.example.aldaxsfa.ui.dcr

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.aldaxsfa.data.local.entity.PatchEntity

internal class ChemistVisitButtonClick(
    private val context: Context,
    private val selectedPatch: State<PatchEntity?>,
    private val showChemistVisitDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The selection is read at click time, so the latest patch choice applies.
        if (selectedPatch.value == null) {
            Toast.makeText(
                context,
                "Please select Patch Worked first!",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            showChemistVisitDialog.value = true
        }
    }
}
