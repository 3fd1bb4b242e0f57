package com.example.aldaxsfa.ui.dcr

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import com.example.aldaxsfa.data.local.entity.DoctorEntity

/**
 * One item per doctor of the patch. Picking one has the view model clear the brands of the earlier
 * pick and prefill them from the doctor's KOL brand mapping. detailedBrands is not written here:
 * the dialog copies the view model's brands into it, so the two cannot get out of step.
 */
@Composable
internal fun DcrDoctorMenuItems(
    doctors: State<List<DoctorEntity>>,
    viewModel: DcrViewModel,
    @Suppress("UNUSED_PARAMETER") detailedBrands: SnapshotStateList<Int>,
    selectedDoc: MutableState<DoctorEntity?>,
    docExpanded: MutableState<Boolean>
) {
    if (doctors.value.isEmpty()) {
        DropdownMenuItem(text = { Text("No doctors in this patch", color = Color.Gray) }, onClick = { docExpanded.value = false })
    }
    doctors.value.forEach { doctor ->
        DropdownMenuItem(
            text = { Text(doctor.name, color = Color.White) },
            onClick = {
                selectedDoc.value = doctor
                viewModel.selectDoctor(doctor)
                docExpanded.value = false
            }
        )
    }
}
