/*
 * Draws the body of the expense claim card as a ColumnScope extension, so the caller places it
 * inside its own Column, and it nests a padded Column of its own. Data moves one way: the caller
 * passes in State holders, the fields read them, and each edit or menu pick goes to
 * ExpenseViewModel, whose updates come back through those same holders. The only MutableState
 * written here is the station menu's open flag, set by the menu box, its dismiss handler and each
 * menu item. The DA slab line appears only while employeeState holds an employee; when it is null,
 * that line is left out and the rest of the form still draws. The date value is changed only
 * through the DatePickerDialog passed in, which this code only shows.
 */
package com.example.aldaxsfa.ui.expenses

import android.app.DatePickerDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.data.local.entity.EmployeeEntity
import com.example.aldaxsfa.theme.Primary

/**
 * Content of the expense form card: date, station type, DA slab info, KM readings,
 * other expenses and the reason for them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.ExpenseClaimFormContent(
    viewModel: ExpenseViewModel,
    expenseDateState: State<String>,
    datePickerDialog: DatePickerDialog,
    stationExpandedState: MutableState<Boolean>,
    stationTypeState: State<String>,
    employeeState: State<EmployeeEntity?>,
    endKmState: State<String>,
    startKmState: State<String>,
    otherExpensesState: State<String>,
    otherReasonState: State<String>
) {
    // Every field shows a State passed in and sends edits to viewModel, never to local state.
    // Typed text appears only once the view model updates those states. The two KM fields each
    // pass the other field's current value, so onKmChanged always gets both readings together.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The heading comes first, and spacedBy(16.dp) on the enclosing Column puts a 16 dp gap
        // between each child. Adding or removing a field therefore keeps the spacing even without
        // padding on each field.
        Text(
            "Expense Form",
            color = Primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // Expense Date (read-only, picked through the dialog)
        OutlinedTextField(
            value = expenseDateState.value,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = { Text("Expense Date") },
            trailingIcon = {
                IconButton(onClick = { datePickerDialog.show() }) {
                    // The button has no text, so this contentDescription is its only accessibility
                    // label. Tapping it only calls show() on the dialog passed in. The field above
                    // stays unchanged until expenseDateState itself changes, because its
                    // onValueChange does nothing.
                    Icon(Icons.Default.DateRange, contentDescription = "Select date")
                }
            },
            shape = RoundedCornerShape(12.dp)
        )
        // Station Type
        ExposedDropdownMenuBox(
            expanded = stationExpandedState.value,
            onExpandedChange = { stationExpandedState.value = it },
            modifier = Modifier.fillMaxWidth()
        ) {
            // The field is read-only with a no-op onValueChange, so the shown station type changes
            // only when a menu item calls viewModel.onStationTypeChanged and stationTypeState is
            // updated. menuAnchor() ties the menu's position and width to this field.
            OutlinedTextField(
                value = stationTypeState.value,
                onValueChange = {},
                modifier = Modifier.menuAnchor().fillMaxWidth(),
                readOnly = true,
                label = { Text("Station Type") },
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = stationExpandedState.value)
                },
                shape = RoundedCornerShape(12.dp)
            )
            // ExposedDropdownMenu is called without a qualifier because it is a member of the
            // ExposedDropdownMenuBox scope. It reads the same stationExpandedState as the box and
            // the trailing icon, so the arrow and the menu always agree. Tapping outside the menu
            // sets the flag to false rather than toggling it.
            ExposedDropdownMenu(
                expanded = stationExpandedState.value,
                onDismissRequest = { stationExpandedState.value = false }
            ) {
                // Each entry in STATION_TYPES becomes one menu item, in list order; if the list is
                // empty, the menu opens with no items. On a click, the view model is told first
                // and then the menu closes. For example, picking the second entry passes that
                // exact string to onStationTypeChanged, and the field shows it once
                // stationTypeState reflects the change.
                STATION_TYPES.forEach { type ->
                    DropdownMenuItem(
                        text = { Text(type) },
                        onClick = {
                            viewModel.onStationTypeChanged(type)
                            stationExpandedState.value = false
                        }
                    )
                }
            }
        }
        // Employee DA-slab rates
        employeeState.value?.let { emp ->
            Text(
                "My DA slabs: HQ (\u20b9${emp.hqDaSlab}) | EX-HQ (\u20b9${emp.exHqDaSlab}) | OS (\u20b9${emp.osDaSlab}) @ \u20b9${emp.taRatePerKm}/km",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // KM Entry Row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Start KM
            OutlinedTextField(
                value = startKmState.value,
                onValueChange = { viewModel.onKmChanged(it, endKmState.value) },
                modifier = Modifier.weight(1f),
                label = { Text("Start KM") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                shape = RoundedCornerShape(12.dp)
            )
            // End KM
            OutlinedTextField(
                value = endKmState.value,
                onValueChange = { viewModel.onKmChanged(startKmState.value, it) },
                modifier = Modifier.weight(1f),
                label = { Text("End KM") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                shape = RoundedCornerShape(12.dp)
            )
        }
        // Other Expenses
        OutlinedTextField(
            value = otherExpensesState.value,
            onValueChange = { viewModel.updateOtherExpenses(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Other Expenses") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            shape = RoundedCornerShape(12.dp)
        )
        // Reason
        OutlinedTextField(
            value = otherReasonState.value,
            onValueChange = { viewModel.updateOtherReason(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Reason") },
            shape = RoundedCornerShape(12.dp)
        )
    }
}
