/*
 * Shows a card where a medical rep picks a promotional material from their allocations, types a
 * quantity, and records it against the last visited doctor through DcrViewModel. The
 * marketingAllocations state feeds both the dropdown and the stock figures, and each stock figure
 * is allocatedQty minus utilisedQty. The chosen index, the menu's open flag and the quantity text
 * are local remembered state, so each stays as it is across recompositions. Pressing the button
 * sets the target doctor on the view model first, then calls checkPaDohAndAdd with the chosen
 * allocation and the raw quantity text.
 */
package com.example.aldaxsfa.ui.dcr

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.data.local.entity.MarketingAllocationEntity
import com.example.aldaxsfa.theme.success

// =========================================================================================
// INPUT STOCK UTILIZATION (dropdown ng materials)
// =========================================================================================
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.MedicalRepInputUtilizationCard(
    context: Context,
    viewModel: DcrViewModel,
    marketingAllocations: State<List<MarketingAllocationEntity>>,
    giftsLocal: MutableState<String>
) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Input Stock Utilization", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color.White)
        // The allocated summary line is left out entirely while giftsLocal holds an empty string.
        if (giftsLocal.value.isNotEmpty()) {
            Text(
                "Allocated: ${giftsLocal.value}",
                color = success,
                fontSize = 12.sp
            )
        }
        // A value of -1 means nothing is chosen yet; getOrNull(-1) returns null, so the field
        // shows the placeholder and the button does nothing. Because only the position is stored,
        // if the list changes, the same index points to whatever item now sits there, or to null
        // if it is past the end.
        val selectedMatIndex = remember { mutableStateOf(-1) }
        val matDropdownExpanded = remember { mutableStateOf(false) }
        // The quantity is kept as free text starting at "1" and is passed on without parsing, so
        // any input typed here reaches checkPaDohAndAdd as is.
        val giftQty = remember { mutableStateOf("1") }
        // With no allocations, none of the selection controls are built and only the message in
        // the else branch shows.
        if (marketingAllocations.value.isNotEmpty()) {
            ExposedDropdownMenuBox(
                expanded = matDropdownExpanded.value,
                onExpandedChange = { matDropdownExpanded.value = !matDropdownExpanded.value }
            ) {
                // The field is read-only with a no-op onValueChange, so the only way to change it
                // is the menu below; menuAnchor ties the menu's position to this field. For
                // example, 10 allocated and 4 utilised shows "(Stock: 6)".
                OutlinedTextField(
                    value = marketingAllocations.value.getOrNull(selectedMatIndex.value)?.let { "${it.materialName} (Stock: ${it.allocatedQty - it.utilisedQty})" } ?: "Select Mat...",
                    onValueChange = {}, readOnly = true, textStyle = androidx.compose.ui.text.TextStyle(fontSize = 13.sp),
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = matDropdownExpanded.value) }, modifier = Modifier.fillMaxWidth().menuAnchor(), shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = Color(0xFF94A3B5), unfocusedBorderColor = Color(0xFF64748B))
                )
                ExposedDropdownMenu(
                    expanded = matDropdownExpanded.value, onDismissRequest = { matDropdownExpanded.value = false }, modifier = Modifier.background(Color(0xFF1E293B))
                ) {
                    // Each entry stores its own list position and closes the menu, and that
                    // position is what the field and the button later read back.
                    marketingAllocations.value.forEachIndexed { index, alloc ->
                        DropdownMenuItem(text = { Text("${alloc.materialName} (Stock: ${alloc.allocatedQty - alloc.utilisedQty})", fontSize = 13.sp, color = Color.White) }, onClick = { selectedMatIndex.value = index; matDropdownExpanded.value = false })
                    }
                }
            }
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = giftQty.value, onValueChange = { giftQty.value = it },
                    label = { DcrEntryFieldLabel("UTILIZATION QTY", fontSize = 8.sp) },
                    modifier = Modifier.weight(0.4f),
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = Color(0xFF334155), unfocusedBorderColor = Color(0xFF1E293B))
                )
                // The checks run in order: no selection ends silently, then no visited doctor
                // shows a toast, then zero or negative stock shows a toast. The stock check only
                // needs at least one unit left, and the typed quantity is not compared against
                // stock here.
                Button(
                    onClick = {
                        val alloc = marketingAllocations.value.getOrNull(selectedMatIndex.value)
                        if (alloc != null) {
                            val visits = viewModel.visitedDoctorsForBackend.value
                            if (visits.isEmpty()) {
                                android.widget.Toast.makeText(context, "No visited doctor yet", android.widget.Toast.LENGTH_SHORT).show()
                            } else if (alloc.allocatedQty - alloc.utilisedQty <= 0) {
                                android.widget.Toast.makeText(context, "No stock left", android.widget.Toast.LENGTH_SHORT).show()
                            } else {
                                // The final element of visitedDoctorsForBackend becomes the
                                // target. It is set before checkPaDohAndAdd, which takes no doctor
                                // argument of its own.
                                viewModel.setPaDohTargetDoctor(visits.last())
                                viewModel.checkPaDohAndAdd(alloc, giftQty.value, context)
                            }
                        }
                    },
                    modifier = Modifier.weight(0.6f),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0891B2)),
                    shape = RoundedCornerShape(8.dp)
                ) { Text("+ ADD 1", fontSize = 11.sp, fontWeight = FontWeight.Bold) }
            }
        } else {
            // This message only appears when the allocation list is empty.
            Text("No promotional materials allocated for you.", color = Color.Gray, fontSize = 12.sp)
        }
    }
}
