/*
 * Shows the logged-in employee's leave requests and lets them file a new one through a dialog.
 * LeaveApplicationScreen collects the list, loading flag and error from LeaveViewModel and starts
 * one load when it enters composition. It then shows exactly one of four body states. The floating
 * button sets a local flag that brings up ApplyLeaveDialog, which keeps its form fields to itself.
 * The dialog's onSubmit passes those values, plus the same employee id used for loading, to
 * viewModel.applyLeave and then closes the dialog.
 */
package com.example.aldaxsfa.ui.leave

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.aldaxsfa.SfaApplication
import com.example.aldaxsfa.data.local.entity.EmployeeLeaveRequestEntity
import com.example.aldaxsfa.theme.primary

/**
 * Stateless apart from the dialog flag: all list data comes from the view model's flows, and the
 * only actions out are the load on entry, applyLeave from the dialog, and onNavigateBack from the
 * top bar icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeaveApplicationScreen(
    viewModel: LeaveViewModel,
    onNavigateBack: () -> Unit
) {

    // collectAsState subscribes while the screen is composed, and every emission from these flows
    // triggers recomposition of the branches below.
    val leaveRequests by viewModel.leaveRequests.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    // Read again on every recomposition. The cast throws if the application object is not an
    // SfaApplication.
    val employeeId = (LocalContext.current.applicationContext as SfaApplication).userRepository.getEmployeeId()

    val corporateBlue = Color(0xFF0F1E36)
    val textLight = Color(0xFF475569)

    // remember keeps this across recompositions but not across activity recreation, so a rotation
    // closes an open dialog.
    var showApplyLeaveDialog by remember { mutableStateOf(false) }

    // ✅ Load leave requests on screen open
    LaunchedEffect(Unit) {
        // This runs once, when the screen enters composition. Recomposition doesn't reload the
        // list. The logged-in employee's id is used here and again in applyLeave below.
        viewModel.loadLeaveRequests(employeeId = employeeId)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { LeaveApplicationTitle(corporateBlue) },
                navigationIcon = {
                    LeaveApplicationNavigationIcon(onNavigateBack, corporateBlue)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White
                )
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { showApplyLeaveDialog = true },
                containerColor = primary,
                contentColor = Color.White
            ) {
                AddLeaveIcon()
            }
        },
        containerColor = Color.White
    ) { paddingValues ->

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {

            // Branch order sets priority: a load in progress hides any error, and an error hides
            // the list. For example, isLoading = true with error = "timeout" shows only the
            // spinner.
            when {
                isLoading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = primary
                    )
                }

                error != null -> {
                    Text(
                        text = error ?: "Unknown error",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(16.dp),
                        color = MaterialTheme.colorScheme.error
                    )
                }

                // Reached only when not loading and there is no error, so an empty list here is
                // the real result rather than a fetch still in progress.
                leaveRequests.isEmpty() -> {
                    Text(
                        text = "No leave requests available",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(16.dp),
                        color = textLight
                    )
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Items are tracked by position because no key is given, so each entity
                        // becomes one card in list order.
                        items(leaveRequests) { request ->
                            LeaveRequestCard(
                                request = request,
                                corporateBlue = corporateBlue,
                                textLight = textLight
                            )
                        }
                    }
                }
            }
        }
    }

    // ✅ APPLY LEAVE DIALOG
    if (showApplyLeaveDialog) {
        // The dialog closes right after applyLeave is called, without waiting for its outcome.
        // LaunchedEffect(Unit) does not run again, so this screen does not reload the list itself
        // after a submit.
        ApplyLeaveDialog(
            onDismiss = { showApplyLeaveDialog = false },
            onSubmit = { leaveType, startDate, endDate, reason, daysRequested ->
                viewModel.applyLeave(
                    leaveType = leaveType,
                    startDate = startDate,
                    endDate = endDate,
                    reason = reason,
                    daysRequested = daysRequested,
                    employeeId = employeeId
                )
                showApplyLeaveDialog = false
            }
        )
    }
}

/**
 * Pure display of one request. It holds no state and has no callbacks, so tapping a card does
 * nothing.
 */
@Composable
fun LeaveRequestCard(
    request: EmployeeLeaveRequestEntity,
    corporateBlue: Color,
    textLight: Color
) {
    // The border and the card use the same 16.dp shape so the faint outline follows the rounded
    // corners.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                border = BorderStroke(1.dp, corporateBlue.copy(alpha = 0.08f)),
                shape = RoundedCornerShape(16.dp)
            ),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = "Leave Type: ${request.leaveType}",
                color = corporateBlue,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(6.dp))

            Text(
                text = "From: ${request.startDate}",
                color = textLight,
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = "To: ${request.endDate}",
                color = textLight,
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = "Days: ${request.daysRequested}",
                color = textLight,
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.height(6.dp))

            // Matching is exact and case-sensitive. "approved" or "PENDING" falls through to
            // textLight, and so does any status value not listed here.
            val statusColor = when (request.status) {
                "Pending" -> Color(0xFFF59E0B)
                "Approved" -> Color(0xFF10B981)
                "Rejected" -> Color(0xFFEF4444)
                else -> textLight
            }

            Text(
                text = "Status: ${request.status}",
                color = statusColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * The form state lives only inside this dialog. Because the caller removes the dialog from
 * composition when it hides, every opening starts again from the defaults below. Values leave only
 * through onSubmit, and cancelling goes through onDismiss.
 */
@Composable
fun ApplyLeaveDialog(
    onDismiss: () -> Unit,
    onSubmit: (leaveType: String, startDate: String, endDate: String, reason: String, daysRequested: Double) -> Unit
) {
    // Starts at "CL", so a leave type is always set even if the user never opens the menu.
    var leaveType by remember { mutableStateOf("CL") }
    var startDate by remember { mutableStateOf("") }
    var endDate by remember { mutableStateOf("") }
    var reason by remember { mutableStateOf("") }
    var daysStr by remember { mutableStateOf("1.0") }
    // Controls only the dropdown's visibility. It is separate from the dialog's own visibility,
    // which the caller owns.
    var expanded by remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { ApplyLeaveTitle() },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text("Leave Type *", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                // The Box anchors the DropdownMenu to the button so the menu opens beneath it at
                // the same width.
                Box(modifier = Modifier.fillMaxWidth()) {
                    OutlinedButton(
                        onClick = { expanded = true },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp)
                    ) {
                        LeaveTypeSelectedLabel(leaveType)
                    }
                    DropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false }
                    ) {
                        // Selecting an item sets leaveType through the callback, and onDismiss
                        // closes the menu.
                        LeaveTypeMenuItems(
                            leaveType = leaveType,
                            onLeaveTypeChange = { leaveType = it },
                            onDismiss = { expanded = false }
                        )
                    }
                }

                Text("Start Date (YYYY-MM-DD) *", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                // The dates are free text. Nothing here checks the YYYY-MM-DD format, and the only
                // requirement is that the field is non-empty. The text goes to onSubmit unchanged.
                OutlinedTextField(
                    value = startDate,
                    onValueChange = { startDate = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { StartDateLabel() }
                )

                Text("End Date (YYYY-MM-DD) *", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                OutlinedTextField(
                    value = endDate,
                    onValueChange = { endDate = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { EndDateLabel() }
                )

                Text("Days Requested *", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                // Not validated while typing. Invalid text is only replaced by the 1.0 fallback at
                // submit time.
                OutlinedTextField(
                    value = daysStr,
                    onValueChange = { daysStr = it },
                    modifier = Modifier.fillMaxWidth()
                )

                Text("Reason", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                // The reason is optional and may be sent as an empty string. maxLines limits the
                // visible height, not the length of the text.
                OutlinedTextField(
                    value = reason,
                    onValueChange = { reason = it },
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 3
                )
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    val days = daysStr.toDoubleOrNull() ?: 1.0
                    onSubmit(leaveType, startDate, endDate, reason, days)
                },
                enabled = startDate.isNotEmpty() && endDate.isNotEmpty(),
                colors = ButtonDefaults.buttonColors(containerColor = primary)
            ) {
                // This button is enabled only when both date fields are non-empty. A date made
                // only of spaces still counts as filled, and an empty reason or days field does
                // not block submission.
                ApplyButtonLabel()
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel and tapping outside the dialog both call the same onDismiss, so neither
                // one submits anything.
                DismissButtonLabel()
            }
        }
    )
}
