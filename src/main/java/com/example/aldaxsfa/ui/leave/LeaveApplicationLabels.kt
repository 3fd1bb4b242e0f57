/*
 * Supplies the small composables for the leave application screen and its Apply Leave dialog: the
 * titles, icons, button labels, date placeholders and leave-type menu items, which the screen
 * places into its slots. Only LeaveTypeMenuItems holds logic. It lists the fixed leave types,
 * bolds the current one and reports a pick before closing the menu.
 */
package com.example.aldaxsfa.ui.leave

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * The leave types offered in the dialog; CL is the dialog's default.
 */
private val leaveTypes = listOf("CL", "SL", "EL")

@Composable
fun LeaveApplicationTitle(corporateBlue: Color) {
    // The title is tinted with the colour the caller passes.
    Text("Leave Applications", color = corporateBlue, fontWeight = FontWeight.Bold)
}

@Composable
fun LeaveApplicationNavigationIcon(onNavigateBack: () -> Unit, corporateBlue: Color) {
    IconButton(onClick = onNavigateBack) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = corporateBlue)
    }
}

@Composable
fun AddLeaveIcon() {
    Icon(Icons.Filled.Add, contentDescription = "Apply Leave")
}

@Composable
fun ApplyLeaveTitle() {
    Text("Apply Leave", fontWeight = FontWeight.Bold)
}

@Composable
fun LeaveTypeSelectedLabel(leaveType: String) {
    Text(leaveType)
}

/**
 * One item per leave type; picking one sets it and closes the menu.
 */
@Composable
fun LeaveTypeMenuItems(leaveType: String, onLeaveTypeChange: (String) -> Unit, onDismiss: () -> Unit) {
    // Items keep the list order CL, SL, EL. A leaveType that is not in the list leaves every item
    // in normal weight.
    leaveTypes.forEach { type ->
        DropdownMenuItem(
            text = { Text(type, fontWeight = if (type == leaveType) FontWeight.Bold else FontWeight.Normal) },
            onClick = {
                onLeaveTypeChange(type)
                onDismiss()
            }
        )
    }
}

@Composable
fun StartDateLabel() {
    // Placeholder that shows the expected date format for the start field.
    Text("YYYY-MM-DD")
}

@Composable
fun EndDateLabel() {
    // Same format placeholder as the start field, so both dates are entered the same way.
    Text("YYYY-MM-DD")
}

@Composable
fun ApplyButtonLabel() {
    Text("Apply")
}

@Composable
fun DismissButtonLabel() {
    Text("Cancel")
}
