/*
 * Draws the doctor visit section as a callable composable class whose constructor captures the
 * patch selection, dialog flag, visit list state and view model. Reading the list state inside
 * invoke ties recomposition to it, so logging or removing a visit redraws the section. The header
 * button's click handler is a PatchRequiredCheck built from the same patch and dialog states. Each
 * visit is drawn by a DoctorVisitRowContent that gets the list state, its position and the view
 * model.
 */
package com.example.aldaxsfa.ui.dcr

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.data.local.entity.PatchEntity

// Content of the doctor visit card: header with the log button, then the list of logged visits.
internal class DoctorVisitCardContent(
    private val selectedPatch: State<PatchEntity?>,
    private val context: Context,
    private val showDoctorVisitDialog: MutableState<Boolean>,
    private val doctorVisits: State<List<DoctorVisitItem>>,
    private val viewModel: DcrViewModel
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Doctor Visit Details",
                    color = Color(0xFF38BDF8),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Button(
                    onClick = remember(selectedPatch, context) {
                        PatchRequiredCheck(
                            context,
                            selectedPatch,
                            showDoctorVisitDialog
                        )
                    },
                    modifier = Modifier.height(32.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0891B2)),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp)
                ) {
                    Text("+ Log Visit", fontSize = 12.sp)
                }
            }
            // Reading the value here ties this composition to the list, so adding or removing a
            // visit switches between the empty message and the cards.
            if (doctorVisits.value.isEmpty()) {
                Text(
                    text = "No doctor calls logged for today. Click button to log visit details.",
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
                    color = Color.Gray,
                    fontSize = 13.sp
                )
            } else {
                // The index comes from the list as it stands in this composition, so it matches
                // the item's current position.
                doctorVisits.value.forEachIndexed { index, item ->
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        color = Color(0xFF0F172A)
                    ) {
                        // A new DoctorVisitRowContent is constructed on each recomposition and
                        // invoked at once; it gets the list state and position as well as the
                        // item.
                        DoctorVisitRowContent(doctorVisits, index, viewModel, item)()
                    }
                }
            }
        }
    }
}
