package com.example.aldaxsfa.ui.chemist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.theme.Primary
import com.example.aldaxsfa.theme.Success
import com.example.aldaxsfa.ui.doctor.CrmDropdown
import com.example.aldaxsfa.ui.doctor.CrmTextField

/**
 * Chemist master: the chemists stored on the device, a form to add one or edit a tapped one, and a
 * sync that uploads unsynced chemists and then pulls the server's list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChemistMasterScreen(viewModel: ChemistViewModel, onBack: () -> Unit) {
    val chemists by viewModel.chemists.collectAsState()
    val territories by viewModel.territories.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    var showForm by remember { mutableStateOf(false) }
    var editingChemist by remember { mutableStateOf<ChemistEntity?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Chemists", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.syncChemists() }, enabled = !isLoading) {
                        Icon(Icons.Default.Sync, contentDescription = "Sync")
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { editingChemist = null; showForm = true },
                containerColor = Primary,
                contentColor = Color.White
            ) {
                Icon(Icons.Filled.Add, contentDescription = "Add Chemist")
            }
        }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            if (isLoading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = Primary)
            error?.let {
                Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
            }
            if (chemists.isEmpty() && !isLoading) {
                Text("No chemists yet", modifier = Modifier.padding(16.dp))
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(chemists, key = { it.id }) { chemist ->
                    val territoryName = territories.find { it.id == chemist.territoryId }?.name
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { editingChemist = chemist; showForm = true },
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(chemist.chemistName, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                            Text(
                                listOfNotNull(chemist.chemistCode, territoryName, chemist.drChamber, chemist.contactNo)
                                    .filter { it.isNotBlank() }.joinToString(" • "),
                                fontSize = 14.sp
                            )
                            Text(
                                text = chemist.status,
                                fontSize = 13.sp,
                                color = if (chemist.status == "Active") Success else Color(0xFFF59E0B)
                            )
                            if (!chemist.synced) Text("Not synced", fontSize = 12.sp, color = Color.Gray)
                        }
                    }
                }
            }
        }
    }

    if (showForm) {
        ChemistFormDialog(chemist = editingChemist, viewModel = viewModel, onDismiss = { showForm = false })
    }
}

/**
 * Add or edit form: name, territory, the doctor whose chamber the chemist serves, and contact number.
 * Save is enabled once the name is filled in.
 */
@Composable
private fun ChemistFormDialog(chemist: ChemistEntity?, viewModel: ChemistViewModel, onDismiss: () -> Unit) {
    val territories by viewModel.territories.collectAsState()
    val doctors by viewModel.doctors.collectAsState()
    var name by remember { mutableStateOf(chemist?.chemistName ?: "") }
    var territoryId by remember { mutableStateOf(chemist?.territoryId) }
    var drChamber by remember { mutableStateOf(chemist?.drChamber) }
    var contactNo by remember { mutableStateOf(chemist?.contactNo ?: "") }

    // Not wrap-content: a wrap-content dialog window holding a text field never settles under the
    // test runner (Robolectric), so the dialog fills the width less a margin.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.padding(horizontal = 24.dp),
        properties = DialogProperties(usePlatformDefaultWidth = false),
        title = { Text(if (chemist == null) "Add Chemist" else "Edit Chemist", fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                CrmTextField(
                    label = "Chemist Name",
                    value = name,
                    onValueChange = { name = it },
                    placeholder = "E.g. Shree Medicals"
                )
                CrmDropdown(
                    label = "Territory",
                    selectedValue = territories.find { it.id == territoryId }?.name ?: "-- Select Territory --",
                    options = territories,
                    optionLabel = { it.name },
                    onOptionSelected = { territoryId = it.id }
                )
                CrmDropdown(
                    label = "Doctor's Chamber",
                    selectedValue = drChamber ?: "-- Select Doctor --",
                    options = doctors,
                    optionLabel = { it.doctorName },
                    onOptionSelected = { drChamber = it.doctorName }
                )
                CrmTextField(
                    label = "Contact No",
                    value = contactNo,
                    onValueChange = { contactNo = it },
                    placeholder = "+91 9999999999"
                )
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    if (chemist == null) {
                        viewModel.addChemist(name, territoryId, drChamber, contactNo)
                    } else {
                        viewModel.updateChemist(chemist, name, territoryId, drChamber, contactNo)
                    }
                    onDismiss()
                },
                enabled = name.isNotBlank()
            ) {
                Text("Save Chemist")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        }
    )
}
