/*
 * Draws the visited-doctor picker inside an exposed dropdown menu box. A read-only text field is
 * the menu anchor, and a menu below it lists the doctors. The selected doctor and the open flag
 * live in MutableState objects passed in, so the caller owns them and sees every change. The menu
 * rows are built by DcrDoctorMenuItems, which gets the doctors, view model, detailed-brand list
 * and both states. invoke needs the scope of an ExposedDropdownMenuBox, so it must be called from
 * inside that box's content lambda.
 */
package com.example.aldaxsfa.ui.dcr

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.aldaxsfa.data.local.entity.DoctorEntity

class DcrDoctorDropdownContent(
    private val selectedDoc: MutableState<DoctorEntity?>,
    private val docExpanded: MutableState<Boolean>,
    private val doctors: State<List<DoctorEntity>>,
    private val viewModel: DcrViewModel,
    private val detailedBrands: SnapshotStateList<Int>
) {

    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // Read-only with a no-op onValueChange, so the text only changes through selectedDoc; a
        // null selection shows the prompt text.
        OutlinedTextField(
            value = selectedDoc.value?.name ?: "Select Visited Doctor",
            onValueChange = {},
            modifier = with(scope) { Modifier.menuAnchor() }
                .fillMaxWidth(),
            readOnly = true,
            enabled = true,
            label = { Text("Visited Doctor") },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = docExpanded.value) },
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = Color(0xFF334155),
                unfocusedBorderColor = Color(0xFF1E293B)
            )
        )

        scope.ExposedDropdownMenu(
            expanded = docExpanded.value,
            onDismissRequest = remember { { docExpanded.value = false } },
            modifier = Modifier.background(Color(0xFF1E293B))
        ) {
            DcrDoctorMenuItems(
                doctors = doctors,
                viewModel = viewModel,
                detailedBrands = detailedBrands,
                selectedDoc = selectedDoc,
                docExpanded = docExpanded
            )
        }
    }
}
