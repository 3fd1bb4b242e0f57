/*
 * Renders one doctor visit as a row: a left column with the doctor's name, specialty and, only
 * when their data is present, the detailed brands, remarks and gifts, and a delete button on the
 * right. The delete handler is built from doctorVisits, index and viewModel and handed to the
 * button, so the row only reads its data and never changes the list itself.
 */
package com.example.aldaxsfa.ui.dcr

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.aldaxsfa.theme.success

/**
 * Holds everything one row needs; index is this visit's position within doctorVisits and is passed
 * unchanged to the delete action.
 */
class DoctorVisitRowContent(
    val doctorVisits: State<List<DoctorVisitItem>>,
    val index: Int,
    val viewModel: DcrViewModel,
    val visit: DoctorVisitItem
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val name = visit.doctor.name
                val specialty = visit.doctor.specialty
                Text(text = name, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(2.dp))
                // A null specialty is shown as "GP".
                Text(
                    text = "Specialty: " + (specialty ?: "GP"),
                    color = Color.Gray,
                    fontSize = 12.sp
                )
                if (visit.detailedBrands.isNotEmpty()) {
                    // Keeps the detailings whose id appears in detailedBrands, so names follow the
                    // detailings list order and ids with no match are dropped; e.g. detailedBrands
                    // [3, 1] against detailings with ids 1, 2, 3 lists brand 1 then brand 3.
                    val names = viewModel.detailings.value
                        .filter { visit.detailedBrands.contains(it.id) }
                        .joinToString(", ") { it.detailingName }
                    Text(
                        text = "Brands Detailed: " + names,
                        color = Color(0xFFA855F7),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // Empty remarks add no line.
                if (visit.remarks.length > 0) {
                    Text(
                        text = "Feedback: " + visit.remarks,
                        color = Color.LightGray,
                        fontSize = 12.sp
                    )
                }
                // gifts may be null; both null and empty skip the line.
                if (!visit.gifts.isNullOrEmpty()) {
                    Text(
                        text = "Inputs Distributed: " + visit.gifts,
                        color = success,
                        fontSize = 12.sp
                    )
                }
            }
            // Keyed on doctorVisits, index and viewModel, so the same action is reused across
            // recompositions until one of them changes; visit is not a key.
            val onDelete: () -> Unit = remember(doctorVisits, index, viewModel) {
                RemoveDoctorVisitAction(index, viewModel, doctorVisits)
            }
            IconButton(onClick = onDelete) {
                Icon(imageVector = Icons.Default.Delete, contentDescription = "Delete")
            }
        }
    }
}
