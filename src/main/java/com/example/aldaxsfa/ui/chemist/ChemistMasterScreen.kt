/*
 * Shows the chemist list from ChemistViewModel inside the shared CRM master scaffold and opens a
 * form dialog for adds and edits. Two local values drive the dialog: showForm decides whether it
 * is in the composition, and editingChemist picks add mode (null) or edit mode. Territory ids on
 * each row become names through a map that is rebuilt only when the territory list changes. Saves
 * and syncs go to the view model, and the shown list comes only from its chemists flow.
 */
package com.example.aldaxsfa.ui.chemist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.TerritoryEntity
import com.example.aldaxsfa.theme.Primary
import com.example.aldaxsfa.ui.doctor.CrmDropdown
import com.example.aldaxsfa.ui.doctor.CrmFormDialog
import com.example.aldaxsfa.ui.doctor.CrmMasterScaffold
import com.example.aldaxsfa.ui.doctor.CrmRecordCard
import com.example.aldaxsfa.ui.doctor.CrmTextField

/**
 * Chemist master: the chemists stored on the device, a form to add one or edit a tapped one, and a
 * sync that uploads unsynced chemists and then pulls the server's list.
 */
@Composable
fun ChemistMasterScreen(viewModel: ChemistViewModel, onBack: () -> Unit) {
    val chemists by viewModel.chemists.collectAsState()
    val territories by viewModel.territories.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    var showForm by remember { mutableStateOf(false) }
    var editingChemist by remember { mutableStateOf<ChemistEntity?>(null) }
    // A chemist whose territoryId is null or matches no territory gets null from this lookup, and
    // that null is placed in the details list as it is.
    val territoryNames = remember(territories) { territories.associate { it.id to it.name } }

    CrmMasterScaffold(
        title = "Chemists",
        isLoading = isLoading,
        error = error,
        isEmpty = chemists.isEmpty(),
        emptyText = "No chemists yet",
        onBack = onBack,
        onSync = { viewModel.syncChemists() },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { editingChemist = null; showForm = true },
                containerColor = Primary,
                contentColor = Color.White
            ) {
                Icon(Icons.Filled.Add, contentDescription = "Add Chemist")
            }
        }
    ) {
        // Keys are chemist ids, and LazyColumn requires keys to be unique, so two rows with the
        // same id would throw.
        items(chemists, key = { it.id }) { chemist ->
            CrmRecordCard(
                name = chemist.chemistName,
                details = listOf(chemist.chemistCode, territoryNames[chemist.territoryId], chemist.drChamber, chemist.contactNo),
                status = chemist.status,
                isStatusOk = chemist.status == "Active",
                synced = chemist.synced,
                onClick = { editingChemist = chemist; showForm = true }
            )
        }
    }

    // The dialog leaves the composition when showForm is false, so its remembered fields are
    // discarded and the next open starts again from the chosen chemist.
    if (showForm) {
        ChemistFormDialog(
            chemist = editingChemist,
            territories = territories,
            viewModel = viewModel,
            onDismiss = { showForm = false }
        )
    }
}

/**
 * Add or edit form: name, territory, the doctor whose chamber the chemist serves, and contact number.
 * Save is enabled once the name is filled in.
 */
@Composable
private fun ChemistFormDialog(
    chemist: ChemistEntity?,
    territories: List<TerritoryEntity>,
    viewModel: ChemistViewModel,
    onDismiss: () -> Unit
) {
    val doctors by viewModel.doctors.collectAsState()
    // Plain remember with no key: the fields take the chemist's values when the dialog enters
    // composition and are then edited locally until Save.
    var name by remember { mutableStateOf(chemist?.chemistName ?: "") }
    var territoryId by remember { mutableStateOf(chemist?.territoryId) }
    var drChamber by remember { mutableStateOf(chemist?.drChamber) }
    var contactNo by remember { mutableStateOf(chemist?.contactNo ?: "") }

    CrmFormDialog(
        title = if (chemist == null) "Add Chemist" else "Edit Chemist",
        confirmLabel = "Save Chemist",
        confirmEnabled = name.isNotBlank(),
        onConfirm = {
            if (chemist == null) {
                viewModel.addChemist(name, territoryId, drChamber, contactNo)
            } else {
                viewModel.updateChemist(chemist, name, territoryId, drChamber, contactNo)
            }
            onDismiss()
        },
        onDismiss = onDismiss
    ) {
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
            // The chamber is stored as the doctor's name, not an id, so two doctors with the same
            // name cannot be told apart here; a stored name with no matching doctor still shows.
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
    }
}
