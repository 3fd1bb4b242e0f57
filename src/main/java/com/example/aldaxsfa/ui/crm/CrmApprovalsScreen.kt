/*
 * Lists pending doctor and chemist registrations from CrmApprovalsViewModel and lets the user
 * approve or reject each one. The screen only reads three flows and forwards button taps; what
 * approval or rejection changes, and when a record leaves the pending lists, is decided by the
 * view model. Both kinds of record are shown through the same ApprovalCard, which takes a title, a
 * list of detail strings and two callbacks.
 */
package com.example.aldaxsfa.ui.crm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.theme.Primary
import com.example.aldaxsfa.theme.Success
import com.example.aldaxsfa.theme.Tertiary

/**
 * Doctor and chemist registrations awaiting approval, each with Approve and Reject.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CrmApprovalsScreen(viewModel: CrmApprovalsViewModel, onBack: () -> Unit) {
    val pendingDoctors by viewModel.pendingDoctors.collectAsState()
    val pendingChemists by viewModel.pendingChemists.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("CRM Approvals", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Checked in order: while loading, the spinner replaces everything, even lists that
            // already hold records; the empty message shows only when both lists are empty.
            when {
                isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Primary)
                pendingDoctors.isEmpty() && pendingChemists.isEmpty() -> Text(
                    text = "No pending approvals",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp)
                )
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Once either list has records, both section headers are drawn, so an empty
                    // section still appears, for example as "Pending Chemists (0)".
                    item { Text("Pending Doctors (${pendingDoctors.size})", color = Primary, fontWeight = FontWeight.Bold) }
                    // Items carry no key, so Compose tracks these rows by their position in the
                    // list.
                    items(pendingDoctors) { doctor ->
                        ApprovalCard(
                            title = doctor.doctorName,
                            details = listOfNotNull(doctor.doctorCode, doctor.qualification, doctor.contactNo)
                                .filter { it.isNotBlank() },
                            onApprove = { viewModel.approveDoctor(doctor) },
                            onReject = { viewModel.rejectDoctor(doctor) }
                        )
                    }
                    item { Text("Pending Chemists (${pendingChemists.size})", color = Primary, fontWeight = FontWeight.Bold) }
                    items(pendingChemists) { chemist ->
                        ApprovalCard(
                            title = chemist.chemistName,
                            details = listOfNotNull(chemist.chemistCode, chemist.drChamber, chemist.contactNo)
                                .filter { it.isNotBlank() },
                            onApprove = { viewModel.approveChemist(chemist) },
                            onReject = { viewModel.rejectChemist(chemist) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows one pending record with its details and the two actions; the card only reports taps, so
 * the record stays on screen until the caller's lists change.
 */
@Composable
fun ApprovalCard(title: String, details: List<String>, onApprove: () -> Unit, onReject: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // Details are joined on one line, for example "D-01 • MBBS"; an empty list omits the
            // line instead of leaving a blank Text.
            if (details.isNotEmpty()) Text(details.joinToString(" • "), fontSize = 14.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = onApprove, colors = ButtonDefaults.buttonColors(containerColor = Success)) {
                    Text("Approve")
                }
                // Reject is outlined, with only its label in the Tertiary colour, while Approve is
                // a filled button.
                OutlinedButton(onClick = onReject) {
                    Text("Reject", color = Tertiary)
                }
            }
        }
    }
}
