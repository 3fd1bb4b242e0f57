package com.example.aldaxsfa.ui.territory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import com.example.aldaxsfa.data.local.entity.PatchEntity
import com.example.aldaxsfa.data.local.entity.TerritoryEntity
import com.example.aldaxsfa.ui.doctor.CrmFormDialog
import com.example.aldaxsfa.ui.doctor.CrmMasterScaffold
import com.example.aldaxsfa.ui.doctor.CrmTextField

/**
 * Territory master: each territory with its patches. A patch can be added to a territory or renamed
 * by tapping it; both are saved unsynced until the sync uploads them and pulls the master data.
 */
@Composable
fun TerritoryMasterScreen(viewModel: TerritoryViewModel, onBack: () -> Unit) {
    val territories by viewModel.territories.collectAsState()
    val patches by viewModel.patches.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    val patchesByTerritory = remember(patches) { patches.groupBy { it.territoryId } }
    // The territory a new patch goes to, or the patch being renamed; at most one is set.
    var addToTerritory by remember { mutableStateOf<TerritoryEntity?>(null) }
    var editingPatch by remember { mutableStateOf<PatchEntity?>(null) }

    CrmMasterScaffold(
        title = "Territories & Patches",
        isLoading = isLoading,
        error = error,
        isEmpty = territories.isEmpty(),
        emptyText = "No territories yet",
        onBack = onBack,
        onSync = { viewModel.syncTerritories() }
    ) {
        items(territories, key = { it.id }) { territory ->
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(territory.name, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                        TextButton(onClick = { addToTerritory = territory }) { Text("Add Patch") }
                    }
                    patchesByTerritory[territory.id].orEmpty().forEach { patch ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { editingPatch = patch }
                                .padding(vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(patch.name, fontSize = 14.sp, modifier = Modifier.weight(1f))
                            if (!patch.synced) Text("Not synced", fontSize = 12.sp, color = Color.Gray)
                        }
                    }
                }
            }
        }
    }

    addToTerritory?.let { territory ->
        PatchNameDialog(
            title = "Add Patch to ${territory.name}",
            initialName = "",
            onDismiss = { addToTerritory = null },
            onSave = { name ->
                viewModel.addPatch(name, territory.id)
                addToTerritory = null
            }
        )
    }
    editingPatch?.let { patch ->
        PatchNameDialog(
            title = "Rename Patch",
            initialName = patch.name,
            onDismiss = { editingPatch = null },
            onSave = { name ->
                viewModel.updatePatch(patch.id, name, patch.territoryId)
                editingPatch = null
            }
        )
    }
}

@Composable
private fun PatchNameDialog(title: String, initialName: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    var name by remember { mutableStateOf(initialName) }
    CrmFormDialog(
        title = title,
        confirmLabel = "Save Patch",
        confirmEnabled = name.isNotBlank(),
        onConfirm = { onSave(name.trim()) },
        onDismiss = onDismiss
    ) {
        CrmTextField(
            label = "Patch Name",
            value = name,
            onValueChange = { name = it },
            placeholder = "E.g. Dadar"
        )
    }
}
