/*
 * Draws the general-parameters part of a daily call report entry form: an error banner, the report
 * date, dropdowns for work type, joint work, deviation and work station type, and, for field work
 * only, territory and patch pickers. Every value shown is read from a State passed into the class,
 * and every pick goes back only through a DcrViewModel callback, so a field changes once the
 * matching State changes and the form recomposes. Each menu's open or closed flag is local
 * remembered state. The one state written directly is showJwDialog, which this code only ever sets
 * to true to ask for the joint work manager dialog.
 */
package com.example.aldaxsfa.ui.dcr

import android.app.DatePickerDialog
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.People
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.data.local.entity.JointWorkManagerEntity
import com.example.aldaxsfa.data.local.entity.PatchEntity
import com.example.aldaxsfa.data.local.entity.TerritoryEntity
import com.example.aldaxsfa.theme.tertiary
import kotlin.collections.joinToString

/**
 * Holds the read-only States the form renders and the view model that receives edits; showJwDialog
 * is the only MutableState here, and this class only ever sets it to true, never back to false.
 */
internal class DcrEntryColumnContent(
    private val viewModel: DcrViewModel,
    private val deviationStatus: State<String>,
    private val uiState: State<DcrUiState>,
    private val dcrDate: State<String>,
    private val datePickerDialog: DatePickerDialog,
    private val workType: State<String>,
    private val jointWork: State<String>,
    private val showJwDialog: MutableState<Boolean>,
    private val selectedJointWorkManagers: State<List<JointWorkManagerEntity>>,
    private val deviationReason: State<String>,
    private val workStationType: State<String>,
    private val selectedTerritory: State<TerritoryEntity?>,
    private val territories: State<List<TerritoryEntity>>,
    private val selectedPatch: State<PatchEntity?>,
    private val patches: State<List<PatchEntity>>
) {
    @Suppress("DEPRECATION")
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ColumnScope.Content() {
        // 16dp padding all round and a fixed 14dp gap between each child, including the rows that
        // appear and disappear below.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text("Daily General Parameters", color = Color(0xFF38BDF8), fontSize = 16.sp, fontWeight = FontWeight.Bold)

            // The message is read again inside the block because AnimatedVisibility keeps its
            // content composed while the exit animation runs. By then the state is no longer
            // Error, the safe cast yields null and the card is skipped rather than failing the
            // cast.
            AnimatedVisibility(visible = uiState.value is DcrUiState.Error) {
                val msg = (uiState.value as? DcrUiState.Error)?.message
                if (msg != null) {
                    Card(
                        colors = CardDefaults.cardColors(containerColor = tertiary.copy(alpha = 0.15f)),
                        border = BorderStroke(1.dp, tertiary.copy(alpha = 0.35f)),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            // A 24dp tertiary circle with a white "!" sits before the message
                            // text.
                            Box(modifier = Modifier.size(24.dp).background(tertiary, CircleShape), contentAlignment = Alignment.Center) { Text("!", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(msg, color = Color(0xFFFF5252), fontSize = 13.sp)
                        }
                    }
                }
            }

            // Typing is ignored through a no-op onValueChange; the date only changes through the
            // calendar icon, which shows the date picker dialog passed in, and the new text comes
            // back via dcrDate.
            OutlinedTextField(
                value = dcrDate.value, onValueChange = {}, modifier = Modifier.fillMaxWidth(),
                readOnly = true, label = { Text("DCR Date") },
                trailingIcon = { Icon(imageVector = Icons.Filled.CalendarMonth, contentDescription = "Select Date", tint = Color(0xFF1E4E78), modifier = Modifier.clickable { datePickerDialog.show() }) },
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = Color(0xFF334155), unfocusedBorderColor = Color(0xFF1E293B))
            )

            // Shared by the disabled picker fields below; the disabled colours keep their text white
            // and their border the unfocused blue.
            val pickerColors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, disabledTextColor = Color.White, disabledLabelColor = Color.Gray, disabledBorderColor = Color(0xFF3C6DBB), focusedBorderColor = Color(0xFF448AFF), unfocusedBorderColor = Color(0xFF3C6DBB))

            // remember keeps each menu's open flag across recompositions; each dropdown has its
            // own flag, so opening one does not close another.
            var workTypeExpanded by remember { mutableStateOf(false) }
            // These strings are what reaches onWorkTypeChange, and the first must match the
            // literal checked before the territory and patch pickers exactly, or those pickers
            // never show.
            val workTypes = listOf("Field Work (Sales / Visit)", "Office Work", "Transit", "Meeting", "Holiday", "Leave")
            ExposedDropdownMenuBox(expanded = workTypeExpanded, onExpandedChange = { workTypeExpanded = it }, modifier = Modifier.fillMaxWidth()) {
                // The field is disabled so it takes no focus or keyboard, and pickerColors keeps
                // it looking active. Passing true as the second argument of menuAnchor keeps the
                // anchor enabled, so taps still toggle the menu.
                OutlinedTextField(value = workType.value, onValueChange = {}, readOnly = true, enabled = false, isError = false, label = { Text("Work Type") }, modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable, true).fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = pickerColors)
                ExposedDropdownMenu(expanded = workTypeExpanded, onDismissRequest = { workTypeExpanded = false }) {
                    // The view model is told first, then the menu closes; the field text updates
                    // only once workType changes.
                    workTypes.forEach { v -> DropdownMenuItem(text = { Text(v) }, onClick = { viewModel.onWorkTypeChange(v); workTypeExpanded = false }, colors = MenuDefaults.itemColors(textColor = Color.White)) }
                }
            }

            var jwExpanded by remember { mutableStateOf(false) }
            ExposedDropdownMenuBox(expanded = jwExpanded, onExpandedChange = { jwExpanded = it }, modifier = Modifier.fillMaxWidth()) {
                OutlinedTextField(value = jointWork.value, onValueChange = {}, readOnly = true, enabled = false, isError = false, label = { Text("Joint Work") }, modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable, true).fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = pickerColors)
                ExposedDropdownMenu(expanded = jwExpanded, onDismissRequest = { jwExpanded = false }) {
                    // Picking "Yes" also raises the manager dialog straight away; any other value
                    // only updates the joint work choice.
                    JOINT_WORK.forEach { v -> DropdownMenuItem(text = { Text(v) }, onClick = { viewModel.onJointWorkChange(v); if (v == "Yes") showJwDialog.value = true; jwExpanded = false }, colors = MenuDefaults.itemColors(textColor = Color.White)) }
                }
            }

            // Shown only with joint work "Yes" and at least one manager picked. Names are joined
            // with ", ", so managers named A and B give "A, B". The people icon reopens the dialog
            // to change them. With "Yes" and no managers, this row is absent and the dialog opens
            // again only by picking "Yes" once more.
            if (jointWork.value == "Yes" && selectedJointWorkManagers.value.isNotEmpty()) {
                OutlinedTextField(value = selectedJointWorkManagers.value.joinToString(", ") { it.name }, onValueChange = {}, modifier = Modifier.fillMaxWidth(), readOnly = true, label = { Text("Joint Work Manager") }, trailingIcon = { IconButton(onClick = { showJwDialog.value = true }) { Icon(Icons.Default.People, "Add", tint = Color.White.copy(0.5f)) } }, shape = RoundedCornerShape(12.dp), colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = Color(0xFF334155), unfocusedBorderColor = Color(0xFF1E293B)))
            }

            var devExpanded by remember { mutableStateOf(false) }
            ExposedDropdownMenuBox(expanded = devExpanded, onExpandedChange = { devExpanded = it }, modifier = Modifier.fillMaxWidth()) {
                OutlinedTextField(value = deviationStatus.value, onValueChange = {}, readOnly = true, enabled = false, isError = false, label = { Text("Deviation Status") }, modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable, true).fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = pickerColors)
                ExposedDropdownMenu(expanded = devExpanded, onDismissRequest = { devExpanded = false }) {
                    // Options come from DEVIATION_OPTIONS; the reason field and the territory
                    // picker below depend on the value "Yes".
                    DEVIATION_OPTIONS.forEach { v -> DropdownMenuItem(text = { Text(v) }, onClick = { viewModel.onDeviationStatusChange(v); devExpanded = false }, colors = MenuDefaults.itemColors(textColor = Color.White)) }
                }
            }

            // Unlike the pickers, this field is editable: each keystroke goes to
            // onDeviationReasonChange, and the text shown comes back through deviationReason.
            if (deviationStatus.value == "Yes") {
                OutlinedTextField(value = deviationReason.value, onValueChange = viewModel::onDeviationReasonChange, modifier = Modifier.fillMaxWidth(), label = { Text("Deviation Reason") }, placeholder = { Text("Enter reason for deviation") }, shape = RoundedCornerShape(12.dp), colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = Color(0xFF334155), unfocusedBorderColor = Color(0xFF1E293B)))
            }

            var locExpanded by remember { mutableStateOf(false) }
            // These display strings are passed unchanged to onWorkStationTypeChange.
            val stationTypes = listOf("HQ (Base Head Quarter)", "Ex-HQ (Ex-Head Quarter)", "Out-Station")
            ExposedDropdownMenuBox(expanded = locExpanded, onExpandedChange = { locExpanded = it }, modifier = Modifier.fillMaxWidth()) {
                OutlinedTextField(value = workStationType.value, onValueChange = {}, readOnly = true, enabled = false, isError = false, label = { Text("Work Station Type") }, modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable, true).fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = pickerColors)
                ExposedDropdownMenu(expanded = locExpanded, onDismissRequest = { locExpanded = false }) {
                    stationTypes.forEach { v -> DropdownMenuItem(text = { Text(v) }, onClick = { viewModel.onWorkStationTypeChange(v); locExpanded = false }, colors = MenuDefaults.itemColors(textColor = Color.White)) }
                }
            }

            // The flags remembered in this block leave composition when the work type changes away
            // from field work, so both menus start closed when the block shows again.
            if (workType.value == "Field Work (Sales / Visit)") {
                // The territory can only be picked when deviating from the plan
                var terExpanded by remember { mutableStateOf(false) }
                // Both the expanded value and the change handler are gated on deviation "Yes".
                // Without deviation, taps are ignored and the menu stays hidden even if
                // terExpanded is still true.
                ExposedDropdownMenuBox(expanded = terExpanded && deviationStatus.value == "Yes", onExpandedChange = { if (deviationStatus.value == "Yes") terExpanded = it }, modifier = Modifier.fillMaxWidth()) {
                    // Shows "code - name", e.g. code T01 and name North give "T01 - North" (the name
                    // alone when there is no code), and "Select Territory" while nothing is
                    // selected. When not deviating the field is disabled and drawn at 40% white.
                    OutlinedTextField(value = selectedTerritory.value?.let { listOfNotNull(it.territoryCode, it.name).joinToString(" - ") } ?: "Select Territory", onValueChange = {}, readOnly = true, enabled = deviationStatus.value == "Yes", isError = false, label = { Text("Territory" + if (deviationStatus.value == "Yes") " (Required)" else " (N/A)") }, modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable, true).fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, disabledTextColor = Color.White.copy(0.4f), focusedBorderColor = Color(0xFF448AFF), unfocusedBorderColor = Color(0xFF3C6DBB)))
                    // The same gate as the box above, so the menu cannot show while the field is
                    // disabled.
                    ExposedDropdownMenu(expanded = terExpanded && deviationStatus.value == "Yes", onDismissRequest = { terExpanded = false }) {
                        // Each item uses the same "code - name" label as the field; picking one
                        // calls onTerritorySelected and closes the menu.
                        territories.value.forEach { t -> DropdownMenuItem(text = { Text(listOfNotNull(t.territoryCode, t.name).joinToString(" - "), color = Color.White) }, onClick = { viewModel.onTerritorySelected(t); terExpanded = false }) }
                    }
                }

                var patExpanded by remember { mutableStateOf(false) }
                // The patch picker is always open to use, whatever the deviation status, and lists
                // patches.value as given.
                ExposedDropdownMenuBox(expanded = patExpanded, onExpandedChange = { patExpanded = it }, modifier = Modifier.fillMaxWidth()) {
                    // Shows the picked patch's name, or "Select Patch" while selectedPatch is
                    // null.
                    OutlinedTextField(value = selectedPatch.value?.name ?: "Select Patch", onValueChange = {}, readOnly = true, enabled = false, isError = false, label = { Text("Patch (Required)") }, modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable, true).fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = pickerColors)
                    ExposedDropdownMenu(expanded = patExpanded, onDismissRequest = { patExpanded = false }) {
                        // Picking a patch calls onPatchSelected with the whole entity, then closes
                        // the menu.
                        patches.value.forEach { p -> DropdownMenuItem(text = { Text(p.name, color = Color.White) }, onClick = { viewModel.onPatchSelected(p); patExpanded = false }) }
                    }
                }
            }
        }
    }
}
